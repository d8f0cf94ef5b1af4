package app.handler;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/** One handler of the event bus index (app.event.EventSubscriberIndex): EventBus's SubscriberMethodInfo. */
public class SubscriberMethod extends SubscriberMethodInfo {
    public SubscriberMethod(String methodName, Class<?> eventType, ThreadMode threadMode) {
        super(methodName, eventType, threadMode);
    }
}

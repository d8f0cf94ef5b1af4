package app.subscriber;

import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;

import app.handler.SubscriberMethod;

/**
 * A subscriber class and its handlers in the event bus index: EventBus's SimpleSubscriberInfo,
 * whose handlers inherited from superclasses are looked up too.
 */
public class SubscriberInfo extends SimpleSubscriberInfo {
    public SubscriberInfo(Class subscriberClass, SubscriberMethod[] methods) {
        super(subscriberClass, true, methods);
    }
}

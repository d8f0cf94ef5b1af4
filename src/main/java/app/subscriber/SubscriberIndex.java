package app.subscriber;

import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

/** The app's generated event bus index, as EventBus reads it (EventBusBuilder.addIndex). */
public interface SubscriberIndex extends SubscriberInfoIndex {
}

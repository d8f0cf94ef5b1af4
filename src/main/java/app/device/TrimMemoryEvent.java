package app.device;

/** Posted on the EventBus when the application is asked to trim its memory. */
public final class TrimMemoryEvent {
    public TrimMemoryEvent() {
    }
}

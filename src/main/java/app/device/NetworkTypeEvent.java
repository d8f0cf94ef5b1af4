package app.device;

/** Posted on the EventBus when the kind of network in use changes; type is the new network type. */
public final class NetworkTypeEvent {
    public final int type;

    public NetworkTypeEvent(int type) {
        this.type = type;
    }
}

package config;

/**
 * An app-level event on the event center; type 0 is "the app went to the background".
 */
public final class AppEvent {
    public final int type;

    public AppEvent(int type) {
        this.type = type;
    }
}

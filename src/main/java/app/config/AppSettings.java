package app.config;

/**
 * Switches of the older app layer's message list.
 */
public final class AppSettings {
    /** Video messages (type 43) are listed only while this is set. */
    public static volatile boolean extraMessageTypeEnabled;

    private AppSettings() {
    }
}

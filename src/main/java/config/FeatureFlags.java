package config;

/**
 * Features of the older app layer that can be switched off as a whole.
 */
public final class FeatureFlags {
    /** Push registration: while off, no token is loaded, registered or unregistered. */
    public static volatile boolean enabled = true;

    private FeatureFlags() {
    }
}

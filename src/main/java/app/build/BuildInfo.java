package app.build;

import config.AppConfig;

/**
 * Build facts for the engine's start config, taken from config.AppConfig (which
 * BaseApplication.initApplication fills from the manifest meta-data) when this class is first
 * used, and the cache policy handed to the SDK.
 */
public final class BuildInfo {
    /** APP_VERSION of the manifest. */
    public static final String appVersion = AppConfig.version;
    /** PRODUCTION_ENV of the manifest. */
    public static final boolean productEnv = AppConfig.productionEnv;
    /** Debug builds may use the debug server preset (pref use_debug_ip). */
    public static final boolean debugEnabled = AppConfig.devMode;
    /** Logged at start: which server environment this build talks to. */
    public static final String environmentName = AppConfig.productionEnv ? "product" : "test";
    /** APP_CHANNEL of the manifest; "crop" builds register no VoIP callback. */
    public static final String processName = AppConfig.channel;
    /** How often the SDK cleans its caches: once a day, in seconds. */
    public static final int cacheCleanInterval = 24 * 60 * 60;
    /** How long emoji and message caches are kept: seven days, in seconds. */
    public static final int cacheRetentionTime = 7 * 24 * 60 * 60;

    private BuildInfo() {
    }
}

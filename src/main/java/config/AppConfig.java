package config;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Process-wide settings of the older app layer. BaseApplication.initApplication fills them from
 * the manifest meta-data (PRODUCTION_ENV, APP_CHANNEL, APP_VERSION); the screens read the report
 * switches before each stat report. The one instance (lazyConfig) is registered on the event bus
 * once per process by StartManager.
 */
public final class AppConfig {
    /** Stat reports of the screens. */
    public static boolean enabled = true;
    public static boolean statEnabled = true;
    public static boolean statsEnabled = true;

    public static boolean consoleEnabled;
    public static boolean devMode;
    public static boolean crashReportEnabled;
    public static boolean productionEnv;
    public static boolean releaseEnv;

    /** APP_CHANNEL of the manifest; the "crop" channel turns sharing and uploads off. */
    public static String channel = "";
    public static boolean shareEnabled = true;
    public static boolean uploadEnabled = true;
    public static int maxCacheSize;
    /** APP_VERSION of the manifest. */
    public static String version = "";

    public static boolean pushEnabled = true;
    public static boolean isBusinessWxCloudCall;
    public static boolean isQWallet;

    /** Set once the instance has been registered on the event bus. */
    public static boolean started;
    public static final Lazy lazyConfig = LazyKt.lazy(AppConfig::new);
}

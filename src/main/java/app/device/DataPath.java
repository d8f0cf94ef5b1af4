/*
 * Resolves the device data directory path once, when the class loads, and publishes it as a static
 * string for storage checks such as StorageCleanupCallback.
 */
package app.device;

import android.os.Environment;

import app.util2.AndroidUtils;

public abstract class DataPath {

    public static final String dataDir;

    static {
        // The check below fails fast at class load if the platform returns no path, so later
        // readers of dataDir can rely on it.
        String path = Environment.getDataDirectory().toString();
        AndroidUtils.checkNotNullMessage(path, "getDataDirectory().toString()");
        dataDir = path;
    }
}

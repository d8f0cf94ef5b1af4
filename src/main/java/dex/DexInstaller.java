package dex;

import android.content.Context;
import android.os.Build;

/**
 * Installs the secondary dex files before anything else of the application runs. From Android 5
 * (API 21) the runtime loads every classes*.dex of the APK itself, and the app needs API 26, so
 * this only records that the platform did it (as the multidex support library does there).
 */
public final class DexInstaller {
    public static boolean installed;

    private DexInstaller() {
    }

    public static void install(Context context) {
        if (Build.VERSION.SDK_INT >= 21) {
            installed = true;
            return;
        }
        throw new IllegalStateException("multidex needs API 21 or later: " + Build.VERSION.SDK_INT
                + " (" + context.getPackageName() + ")");
    }
}

package devicecompat;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import device.info.DeviceInfo;
import device.info.ScreenInfo;

/**
 * Keeps DeviceInfo.screenInfo in step with the display: set up when the application attaches
 * (before any activity exists) and refreshed when the application goes to or leaves the
 * foreground. An activity refines it with ScreenInfo.updateFromActivity.
 */
public final class DeviceCompat {
    private DeviceCompat() {
    }

    public static void setup() {
        update();
    }

    public static void update() {
        Resources resources = Resources.getSystem();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        ScreenInfo info = DeviceInfo.screenInfo;
        synchronized (info) {
            info.width = metrics.widthPixels;
            info.height = metrics.heightPixels;
            info.density = metrics.density;
            info.orientation = configuration.orientation;
            info.roundedScreen = configuration.isScreenRound();
        }
    }
}

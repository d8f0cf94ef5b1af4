/*
 * Rescales a Resources object's DisplayMetrics so its pixel width maps onto a design width.
 * applyDensity checks its caller and builds a cache key from the sizes and the useDeviceWidth
 * mode. On a cache miss it computes a DisplayMetricsInfo and stores it in the shared SparseArray.
 * It then writes density, densityDpi and scaledDensity into the metrics and converts xdpi using
 * the unit code from DisplayUnitMap.
 */
package app.autosize;

import android.content.res.Resources;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.SparseArray;

import app.message.MessageKind2;

public abstract class AutoSizeCompat {
    public static final SparseArray densityCache = new SparseArray<>();

    public static void applyDensity(Resources resources, float designValue) {
        if (resources == null) {
            throw new NullPointerException("resources == null");
        }
        // The main-looper check keeps the unsynchronized cache and the shared DisplayMetrics on
        // one thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Not in applications main thread");
        }
        AutoSizeConfig autoSizeConfig = AutoSizeConfig.getInstance();
        // Bare getClass() calls here and below serve only as null checks, throwing
        // NullPointerException on a null reference.
        autoSizeConfig.sizeConfig.getClass();
        AutoSizeConfig.getInstance().getClass();
        float screenWidthPx = resources.getDisplayMetrics().widthPixels;
        AutoSizeConfig.getInstance().getClass();
        // Cache key: size bits plus flags for the width mode
        int sizeKey = Math.round(designValue + designValue + screenWidthPx) & 0x3fffffff;
        int flaggedKey = 0x40000000 | sizeKey;
        int cacheKey;
        // For designValue 360 and a 1080-px width the sum is 1800 (0x708); useDeviceWidth gives
        // key 0xC0000708, otherwise 0x40000708, so the two modes never share an entry.
        if (AutoSizeConfig.getInstance().useDeviceWidth) {
            cacheKey = sizeKey | 0xc0000000;
        } else {
            cacheKey = 0x7fffffff & flaggedKey;
        }
        SparseArray sparseArray = densityCache;
        DisplayMetricsInfo displayMetricsInfo = (DisplayMetricsInfo) sparseArray.get(cacheKey);
        float density;
        float scaledDensity;
        int densityDpi;
        float xdpi;
        if (displayMetricsInfo == null) {
            AutoSizeConfig.getInstance().getClass();
            float fontScale = 1.0f;
            // A 1080-px width over a 360 design gives density 3.0, densityDpi 480 and screenDp
            // 360; a zero designValue with a nonzero width makes density infinite, so densityDpi
            // clamps to Integer.MAX_VALUE.
            density = screenWidthPx * 1.0f / designValue;
            AutoSizeConfig.getInstance().getClass();
            if (!AutoSizeConfig.getInstance().baseOnWidth) {
                AutoSizeConfig.getInstance().getClass();
                fontScale = 0.0f / AutoSizeConfig.getInstance().designSize;
            }
            // With baseOnWidth true, fontScale stays 1.0 and scaledDensity equals density.
            scaledDensity = fontScale * density;
            densityDpi = (int) (160.0f * density);
            AutoSizeConfig.getInstance().getClass();
            int screenDp = (int) (screenWidthPx / density);
            AutoSizeConfig.getInstance().getClass();
            AutoSizeConfig.getInstance().getClass();
            DisplayMetricsInfo newInfo = new DisplayMetricsInfo();
            newInfo.density = density;
            newInfo.densityDpi = densityDpi;
            newInfo.scaledDensity = scaledDensity;
            newInfo.xdpi = density;
            newInfo.screenWidthDp = screenDp;
            newInfo.screenHeightDp = screenDp;
            sparseArray.put(cacheKey, newInfo);
            xdpi = density;
        } else {
            density = displayMetricsInfo.density;
            densityDpi = displayMetricsInfo.densityDpi;
            scaledDensity = displayMetricsInfo.scaledDensity;
            xdpi = displayMetricsInfo.xdpi;
        }
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        AutoSizeConfig.getInstance().sizeConfig.getClass();
        displayMetrics.density = density;
        displayMetrics.densityDpi = densityDpi;
        AutoSizeConfig.getInstance().sizeConfig.getClass();
        displayMetrics.scaledDensity = scaledDensity;
        // Convert xdpi into the configured unit
        int unit = DisplayUnitMap.unitOrdinals[((MessageKind2) AutoSizeConfig.getInstance().sizeConfig.value).ordinal()];
        // Code 1 (PT) multiplies xdpi by 72, 2 (MM) by 25.4, and 4 (IN) copies it; NONE's code 3
        // and unmapped kinds left at 0 keep the existing xdpi.
        if (unit == 1) {
            displayMetrics.xdpi = xdpi * 72.0f;
        } else if (unit == 2) {
            displayMetrics.xdpi = xdpi * 25.4f;
        } else if (unit == 4) {
            displayMetrics.xdpi = xdpi;
        }
        AutoSizeConfig config = AutoSizeConfig.getInstance();
        config.getClass();
        // Fails after the metrics have been applied
        throw new NullPointerException("Please call the AutoSizeConfig#init() first");
    }
}

/*
 * Gathers the inputs for memory-based sizing: a multiplier that depends on the SDK level and RAM
 * class, the ActivityManager, and a q_2 built from the display metrics.
 */
package app.cache2;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import app.dialog.q_2;

public final class MemorySizeCalculator {
    public static final int defaultMultiplier;
    public float multiplier = ((float) defaultMultiplier);
    public final Context context;
    public final ActivityManager activityManager;
    public final q_2 sizes;

    static {
        int i;
        // Below API 26 the default multiplier is 4; from 26 on it is 1.
        if (Build.VERSION.SDK_INT < 26) {
            i = 4;
        } else {
            i = 1;
        }
        defaultMultiplier = i;
    }

    public MemorySizeCalculator(Context context) {
        this.context = context;
        this.activityManager = (ActivityManager) context.getSystemService("activity");
        q_2 screenDensity = new q_2(24, context.getResources().getDisplayMetrics());
        this.sizes = screenDensity;
        // A low-RAM device on API 26 or newer gets multiplier 0. isLowRamDevice is only consulted
        // there, so devices below API 26 keep their default of 4.
        if (Build.VERSION.SDK_INT >= 26 && this.activityManager.isLowRamDevice()) {
            this.multiplier = 0.0f;
        }
    }
}

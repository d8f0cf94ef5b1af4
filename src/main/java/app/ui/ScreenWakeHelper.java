package app.ui;

import android.app.Activity;

import com.brinorex.wxkids.MainActivity;

/**
 * These window calls exist only from API 27 on. Callers must check the SDK level first.
 */
public abstract class ScreenWakeHelper {
    
    /**
     * Show activity when locked
     */
    public static void showWhenLocked(MainActivity activity) {
        activity.setShowWhenLocked(true);
    }
    
    /**
     * Turn screen on
     */
    public static void turnScreenOn(MainActivity activity) {
        activity.setTurnScreenOn(true);
    }
    
    /**
     * Hide when locked
     */
    public static void hideWhenLocked(MainActivity activity) {
        activity.setShowWhenLocked(false);
    }
    
    /**
     * Stop turning the screen on when the activity is shown
     */
    public static void turnScreenOff(MainActivity activity) {
        activity.setTurnScreenOn(false);
    }
    
    public static void turnScreenOnActivity(Activity activity) {
        activity.setTurnScreenOn(true);
    }
}

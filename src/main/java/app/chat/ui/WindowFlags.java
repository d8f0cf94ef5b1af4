/*
 * Static wrappers that switch an activity's show-when-locked and turn-screen-on window flags;
 * wakeScreenForActivity takes any Activity, while the others take only MainActivity.
 */
package app.chat.ui;

import android.app.Activity;

import com.brinorex.wxkids.MainActivity;

public abstract class WindowFlags {
    public static void disableTurnScreenOn(MainActivity activity) {
        activity.setTurnScreenOn(false);
    }

    public static void hideOverLockScreen(MainActivity activity) {
        activity.setShowWhenLocked(false);
    }

    public static void showOverLockScreen(MainActivity activity) {
        activity.setShowWhenLocked(true);
    }

    public static void wakeScreenForActivity(Activity activity) {
        activity.setTurnScreenOn(true);
    }

    public static void wakeScreenForMain(MainActivity activity) {
        activity.setTurnScreenOn(true);
    }
}

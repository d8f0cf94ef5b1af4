package app.login;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;


public abstract class ActivityUtils {

    /**
     * Forwards to the platform call, which is available from API level 27. j10 is the frame time
     * in microseconds, and i11 and i12 are the target width and height.
     */
    public static Bitmap getScaledFrameAtTime(MediaMetadataRetriever mediaMetadataRetriever, long j10, int i10, int i11, int i12) {
        return mediaMetadataRetriever.getScaledFrameAtTime(j10, i10, i11, i12);
    }

    /**
     * Each style method lets its activity show over the lock screen and turn the screen on (the
     * window calls behind FLAG_SHOW_WHEN_LOCKED and FLAG_TURN_SCREEN_ON, API 27+; callers check
     * the SDK level).
     */
    public static void applyHomeStyle(Activity activity) {
        applyWakeStyle(activity);
    }

    public static void applySplashStyle(Activity activity) {
        applyWakeStyle(activity);
    }

    public static void applyVoipStyle(Activity activity) {
        applyWakeStyle(activity);
    }

    public static void applyWarnStyle(Activity activity) {
        applyWakeStyle(activity);
    }

    private static void applyWakeStyle(Activity activity) {
        activity.setShowWhenLocked(true);
        activity.setTurnScreenOn(true);
    }
}

package app.login;

import app.ui.ScreenWakeHelper;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.tencent.wechatkids.ui.home.HomeActivity;
import com.tencent.wechatkids.ui.start.SplashActivity;
import com.tencent.wechatkids.ui.voip.VoipActivity;
import com.tencent.wechatkids.ui.warn.WarnNetworkActivity;

public abstract class ActivityUtils {

    /**
     * Forwards to the platform call, which is available from API level 27. j10 is the frame time
     * in microseconds, and i11 and i12 are the target width and height.
     */
    public static Bitmap getScaledFrameAtTime(MediaMetadataRetriever mediaMetadataRetriever, long j10, int i10, int i11, int i12) {
        return mediaMetadataRetriever.getScaledFrameAtTime(j10, i10, i11, i12);
    }

    /**
     * Each setup method applies ScreenWakeHelper to its activity. The typed overloads limit
     * callers to these four activity classes.
     */
    public static void setupHomeScreen(HomeActivity activity) {
        ScreenWakeHelper.apply(activity);
    }

    public static void setupSplashScreen(SplashActivity activity) {
        ScreenWakeHelper.apply(activity);
    }

    public static void setupVoipScreen(VoipActivity activity) {
        ScreenWakeHelper.apply(activity);
    }

    public static void setupWarnScreen(WarnNetworkActivity activity) {
        ScreenWakeHelper.apply(activity);
    }
}

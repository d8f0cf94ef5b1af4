package app.thread;

import android.os.Looper;

/**
 * Which thread the caller is on.
 */
public final class ThreadUtils {
    private ThreadUtils() {
    }

    public static boolean isOnMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean isOnBackgroundThread() {
        return !isOnMainThread();
    }
}

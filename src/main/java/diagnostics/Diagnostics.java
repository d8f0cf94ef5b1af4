package diagnostics;

import app.support2.Log2;

/**
 * Logs the life of the thread pool's tasks (state changes, rescheduling, failures).
 */
public final class Diagnostics {
    private static final String TAG = "MicroMsg.ThreadPool";

    public static final Diagnostics logger = new Diagnostics();

    /** A task of key with hashCode hash entered state; value is the delay or time that goes with it. */
    public void onReport(String key, int hash, Object state, long value, String tag) {
        Log2.debug(TAG, "%s@%x %s %d %s", key, hash, state, value, tag);
    }

    /** A task had no permit and waits delayNanos; count tasks of its key are running. */
    public void onFrame(long delayNanos, String key, String tag, int hash, int count) {
        Log2.debug(TAG, "%s@%x waits %dns in %s, running %d", key, hash, delayNanos, tag, count);
    }

    public void logThrowable(int hash, String key, Throwable error) {
        Log2.errorWithThrowable(TAG, error, "%s@%x failed", key, hash);
    }
}

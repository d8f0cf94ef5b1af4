package app.thread;

import android.os.HandlerThread;

/**
 * Creates named handler threads (not started).
 */
public final class HandlerThreads {
    private HandlerThreads() {
    }

    /** priority is a Process thread priority, e.g. -1 for slightly above normal. */
    public static HandlerThread create(int priority, String name) {
        return new HandlerThread(name, priority);
    }
}

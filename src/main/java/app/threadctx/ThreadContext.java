package app.threadctx;

import android.content.Context;

/**
 * What the thread pool was set up with at boot: the application context and the thread settings
 * chosen for this process.
 */
public final class ThreadContext {
    public final Context context;
    public final Object config;

    public ThreadContext(Context context, Object config) {
        this.context = context;
        this.config = config;
    }
}

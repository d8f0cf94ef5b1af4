package runnables;

import tracing.TraceRecorder;

/**
 * A runnable picked by kind; kind 1 flushes a TraceRecorder.
 */
public final class IndexedRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public IndexedRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 1) {
            ((TraceRecorder) target).flush();
        }
    }
}

package tracing;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicLong;

import app.support2.Log2;

/**
 * Collects the run statistics of the thread pool per task key. Once enough samples and time have
 * gathered, ScheduledTask queues a flush, which writes the statistics to the log and starts over.
 */
public final class TraceRecorder {
    private static final String TAG = "MicroMsg.ThreadTrace";

    private final HashMap<String, TraceStats> stats = new HashMap<>();
    /** Samples counted since the last flush. */
    public final AtomicLong sampleCount = new AtomicLong();
    /** System.currentTimeMillis() of the last flush. */
    public volatile long lastFlushTime = System.currentTimeMillis();

    public HashMap<String, TraceStats> getStats() {
        return stats;
    }

    public void flush() {
        synchronized (stats) {
            for (TraceStats taskStats : stats.values()) {
                Log2.info(TAG, taskStats.toString());
            }
            stats.clear();
        }
        sampleCount.set(0);
        lastFlushTime = System.currentTimeMillis();
    }
}

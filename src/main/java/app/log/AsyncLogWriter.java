/*
 * Holds the state of a log writer that feeds a bounded queue; only the constructor and a static
 * initializer touch it. The constructor takes the buffer and chunk sizes, creates the queue and a
 * private lock object, and starts with every other field cleared. One shared zero-valued LogStats
 * is built once per class load.
 */
package app.log;

import java.io.FileOutputStream;
import java.util.concurrent.ArrayBlockingQueue;


public final class AsyncLogWriter
{
    public static final LogStats EMPTY_STATS;
    public final ArrayBlockingQueue queue;
    public final int bufferSize;
    public final int chunkSize;
    public final Object lock;
    public String path;
    public FileOutputStream stream;
    public boolean closed;
    public int pendingCount;
    public byte[] pendingBytes;
    public Runnable sink;
    public Thread worker;
    public boolean flushing;
    public static int instances;
    
    public AsyncLogWriter(final int bufferSize, final int chunkSize) {
        // Capacity is fixed at 1024 entries, so a put on a full queue waits and an offer fails
        // until a slot frees.
        this.queue = new ArrayBlockingQueue(1024);
        this.lock = new Object();
        this.closed = false;
        this.pendingCount = 0;
        this.pendingBytes = null;
        this.sink = null;
        this.worker = null;
        this.flushing = false;
        this.bufferSize = bufferSize;
        this.chunkSize = chunkSize;
    }
    
    static {
        // Shared by every instance as the all-zero statistics value, so it should not be mutated.
        final LogStats out = new LogStats();
        out.count = 0;
        out.timestamp = 0L;
        EMPTY_STATS = out;
        AsyncLogWriter.instances = 0;
    }
}

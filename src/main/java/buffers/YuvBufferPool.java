package buffers;

import java.util.ArrayDeque;
import java.util.HashMap;

/**
 * Reuses the byte arrays of camera frames (YUV data) by exact length, so frames of one preview
 * size don't allocate a new array each. At most a few arrays of each length are kept.
 */
public final class YuvBufferPool {

    public static final YuvBufferPool INSTANCE = new YuvBufferPool();

    /** The same pool, under the name the capture screen uses. */
    public static final YuvBufferPool pool = INSTANCE;

    private static final int MAX_PER_SIZE = 3;

    private final HashMap<Integer, ArrayDeque<byte[]>> free = new HashMap<>();

    private YuvBufferPool() {
    }

    /** An array of exactly size bytes: a returned one when there is one, else a new one. */
    public synchronized byte[] acquire(int size) {
        ArrayDeque<byte[]> queue = free.get(size);
        byte[] buffer = queue != null ? queue.pollFirst() : null;
        return buffer != null ? buffer : new byte[size];
    }

    /** Gives buffer back; it must not be used by the caller afterwards. */
    public synchronized void release(byte[] buffer) {
        if (buffer == null) {
            return;
        }
        ArrayDeque<byte[]> queue = free.get(buffer.length);
        if (queue == null) {
            queue = new ArrayDeque<>();
            free.put(buffer.length, queue);
        }
        if (queue.size() < MAX_PER_SIZE) {
            queue.addFirst(buffer);
        }
    }

    /** Same as acquire. */
    public byte[] obtain(int size) {
        return acquire(size);
    }

    /** Same as release. */
    public void recycle(byte[] buffer) {
        release(buffer);
    }
}

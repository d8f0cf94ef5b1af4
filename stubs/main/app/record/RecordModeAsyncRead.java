// Stand-in for the media SDK's asynchronous PCM reader (RecordModeAsyncRead), which is not available
// here; the decompiled app code names it app.record.RecordModeAsyncRead, and its read loop was merged
// into app.notify.CallbackDispatchTask (kind 5, which nothing in the tree builds). Only the state
// that loop works on: the status (1 ready, 2 reading, 3 stopped) under statusLock, the AudioRecord
// and read size, the recorder it reports to, the PCM ring buffer or, without one, the data callback.
package app.record;

import android.media.AudioRecord;

public class RecordModeAsyncRead {
    public final Object statusLock = new Object();
    public final Object readLock = new Object();
    public int status;
    public int bufferSize;
    public boolean newBufferPerRead;
    public AudioRecord audioRecord;
    public RecorderHolder recorderHolder;
    public DataCallback callback;
    public RingBuffer audioBuffer;

    public static class RecorderHolder {
        public Object recorder;
    }

    public interface DataCallback {
        void onData(int length, byte[] data);
    }

    /** A ring of bytes: equal positions mean empty, one slot always stays free. */
    public static class RingBuffer {
        public Object data;
        public int capacity;
        public int readPos;
        public int writePos;
        public int used;

        public RingBuffer(int capacity) {
            this.capacity = capacity;
            this.data = new byte[capacity];
        }

        /** Bytes waiting to be read. */
        public int length() {
            return readPos <= writePos ? writePos - readPos : writePos + capacity - readPos;
        }
    }
}

// Stand-in for the media SDK's PCM recorder (MMPcmRecorder), which is not available here; the
// decompiled app code names it app.record.MMPcmRecorder. Only the bookkeeping the PCM read loop of
// app.notify.CallbackDispatchTask (kind 5) updates: read counts against the frame interval (too many
// reads force a stop), the sampling of all-zero frames (twenty in a row is error 6) and the error
// callback.
package app.record;

public class MMPcmRecorder {
    public long startTime;
    public long frameIntervalMs = 20L;
    public int readCount;
    public boolean forceStop;
    public int frameSize = 320;
    public int frameOffset;
    public int zeroFrameCount;
    public boolean hasNonZeroData;
    public int errorCode;
    public Object source;
    public ErrorCallback callback;

    public interface ErrorCallback {
        void onError(Object source, int errorCode);
    }
}

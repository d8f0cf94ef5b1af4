/*
 * Bundles the state of an audio capture session; recording is volatile so other threads see its
 * updates.
 */
package app.voip2;

import android.media.AudioRecord;
import android.os.Handler;
import android.os.HandlerThread;

public final class AudioCaptureState {
    public byte[] buffer;
    public AudioRecord audioRecord;
    public VoipCallbackPair callbacks;
    public HandlerThread handlerThread;
    public Handler handler;
    public volatile boolean recording;

    public AudioCaptureState() {
    }
}

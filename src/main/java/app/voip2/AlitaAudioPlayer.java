/*
 * Sets up 16 kHz mono 16-bit PCM playback through an AudioTrack, with a worker thread to feed it.
 * init stores the callback pair, wraps playRunnable (a mode 0 VoipMediaWorker that reads this
 * object's fields) in a thread, allocates the chunk buffer and builds the track. init starts
 * neither the thread nor the track. The worker keeps looping while playing is true.
 */
package app.voip2;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;

import com.tencent.mars.xlog.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class AlitaAudioPlayer {
    public AudioTrack audioTrack;
    public VoipCallbackPair callbacks;
    public ByteBuffer buffer;
    /**
     * Volatile because the playback thread polls it on every pass; setting it false makes that
     * thread log and return.
     */
    public volatile boolean playing = false;
    public final VoipMediaWorker playRunnable = new VoipMediaWorker(0, this);
    public Thread playThread;

    public AlitaAudioPlayer() {
    }

    public final void init(VoipCallbackPair voipCallbackPair) {
        this.callbacks = voipCallbackPair;
        this.playThread = new Thread(this.playRunnable, "voip_pcm_player");
        // Arguments are 16000 Hz, CHANNEL_OUT_MONO (4) and ENCODING_PCM_16BIT (2), matching the
        // format built below.
        int minBufferSize = AudioTrack.getMinBufferSize(16000, 4, 2);
        Log.f("MicroMsg.Kids.AlitaPlayer", "init minBuffSize = " + minBufferSize, null);
        // 640 bytes is 320 16-bit samples, which is 20 ms at 16 kHz mono; the worker fills, scales
        // and writes exactly this many bytes per chunk.
        this.buffer = ByteBuffer.allocateDirect(640).order(ByteOrder.LITTLE_ENDIAN);
        try {
            this.audioTrack = new AudioTrack.Builder().setAudioAttributes(new AudioAttributes.Builder().setUsage(1).setContentType(1).build()).setTransferMode(1).setAudioFormat(new AudioFormat.Builder().setEncoding(2).setSampleRate(16000).setChannelMask(4).build()).setBufferSizeInBytes(minBufferSize).build();
        } catch (UnsupportedOperationException ex) {
            Log.j("MicroMsg.Kids.AlitaPlayer", "init create AudioTrack with Builder fail", null);
            // Fallback when the builder throws: the legacy constructor gets the same rate, mono
            // 16-bit format and buffer size, with stream type 3 (STREAM_MUSIC) and stream mode.
            this.audioTrack = new AudioTrack(3, 16000, 4, 2, minBufferSize, 1);
        }
    }
}

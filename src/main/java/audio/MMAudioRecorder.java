package audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import voice.silk.SilkCodec;

/**
 * The device recorder behind a VoiceRecorder. Mode 2 drives a MediaRecorder, which its owner
 * configures step by step; any other mode records 16-bit mono PCM with an AudioRecord and writes
 * it to outputPath as Silk when stopped. state: 1 initialized, 2 prepared, 3 recording, 4 error.
 */
public final class MMAudioRecorder {
    private static final String TAG = "MicroMsg.Kids.MMAudioRecorder";

    public final int mode;
    public MediaRecorder mediaRecorder;
    /** Told of a MediaRecorder error (network.ProgressCallback, kind 20: the recorder failed). */
    public Object errorListener;
    public int state;
    public String outputPath;
    public int maxDuration;

    private AudioRecord audioRecord;
    private Thread readThread;
    private volatile boolean reading;
    private final ByteArrayOutputStream pcm = new ByteArrayOutputStream();

    public MMAudioRecorder(int mode) {
        this.mode = mode;
    }

    /** Makes a fresh recorder for the next recording. */
    public void init() {
        release();
        if (mode == 2) {
            mediaRecorder = new MediaRecorder();
        }
        pcm.reset();
        outputPath = null;
        state = 1;
    }

    /** Starts recording; autoStop ends a PCM recording by itself once maxDuration has passed. */
    public void start(boolean autoStop) {
        if (mode == 2) {
            if (mediaRecorder != null) {
                mediaRecorder.start();
                state = 3;
            }
            return;
        }
        if (state != 2) {
            com.tencent.mars.xlog.Log.c(TAG, "start on wrong state " + state, null);
            return;
        }
        int rate = SilkCodec.SAMPLE_RATE;
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), SilkCodec.frameSamples(rate) * 2);
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, rate, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            audioRecord.startRecording();
        } catch (RuntimeException e) {
            com.tencent.mars.xlog.Log.c(TAG, "start err " + e.getMessage(), null);
            state = 4;
            return;
        }
        state = 3;
        reading = true;
        final long limitBytes = maxDuration > 0 && autoStop ? (long) maxDuration * rate * 2 / 1000 : Long.MAX_VALUE;
        final AudioRecord record = audioRecord;
        final int size = bufferSize;
        readThread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[size];
                while (reading) {
                    int read = record.read(buffer, 0, buffer.length);
                    if (read > 0) {
                        synchronized (pcm) {
                            pcm.write(buffer, 0, read);
                            if (pcm.size() >= limitBytes) {
                                reading = false;
                            }
                        }
                    }
                }
            }
        }, "MMAudioRecorder");
        readThread.start();
    }

    /** Stops recording; a PCM recording is then written to outputPath. */
    public void stop() {
        if (mode == 2) {
            if (mediaRecorder != null && state == 3) {
                mediaRecorder.stop();
            }
            state = 1;
            return;
        }
        reading = false;
        if (readThread != null) {
            try {
                readThread.join(1000L);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            readThread = null;
        }
        if (audioRecord != null) {
            try {
                audioRecord.stop();
            } catch (IllegalStateException e) {
                com.tencent.mars.xlog.Log.c(TAG, "stop err " + e.getMessage(), null);
            }
            audioRecord.release();
            audioRecord = null;
        }
        if (state == 3 && outputPath != null) {
            byte[] data;
            synchronized (pcm) {
                data = pcm.toByteArray();
            }
            try (FileOutputStream out = new FileOutputStream(outputPath)) {
                out.write(SilkCodec.encode(data, SilkCodec.SAMPLE_RATE));
            } catch (IOException e) {
                com.tencent.mars.xlog.Log.c(TAG, "write err " + e.getMessage(), null);
                state = 4;
                return;
            }
        }
        state = 1;
    }

    /** Frees the device recorder. */
    public void release() {
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
        reading = false;
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
    }
}

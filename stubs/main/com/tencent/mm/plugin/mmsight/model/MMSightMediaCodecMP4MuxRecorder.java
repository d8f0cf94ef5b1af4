// Stand-in for the media SDK's MP4 recorder of the sight capture screen
// (MMSightMediaCodecMP4MuxRecorder), which is not available here. It keeps the recorder state the
// app's click dispatcher reads and writes: status, paths, timers, orientation, the YUV writer thread
// and its handler. The SDK's video encoder and muxer are not here, and neither is its AAC encoder:
// AacRecorder.start reports -1, so a start attempt ends in the Error status and the screen's
// record-failed state.
package com.tencent.mm.plugin.mmsight.model;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import app.mmsight.AacDataCallback;
import app.mmsight.RecorderStatus;

import java.io.File;

public class MMSightMediaCodecMP4MuxRecorder {
    public final StatusHolder statusHolder = new StatusHolder();
    public ElapsedTimer recordTimer = new ElapsedTimer();
    public final ElapsedTimer frameTimer = new ElapsedTimer();
    public final ElapsedTimer writeTimer = new ElapsedTimer();
    public final AacRecorder aacRecorder = new AacRecorder();
    public String currentRecordPath;
    public String picturePath;
    public String fileName;
    public String tempRotateFilePath;
    public int durationMs;
    public int cameraOrientation;
    public int degree;
    public boolean isLandscape;
    public boolean isStopping;
    public boolean hasAudioError;
    public boolean encoderInitialized;
    public HandlerThread writeYuvThread;
    public Handler writeYuvHandler;

    public RecorderStatus getStatus() {
        return statusHolder.getStatus();
    }

    /** Sets the encoder up for frames of this camera orientation. */
    public void initEncoder(int cameraOrientation) {
        this.cameraOrientation = cameraOrientation;
    }

    /** Ends a recording: the writer thread stops and the length is kept in durationMs. */
    public void stop() {
        isStopping = true;
        durationMs = (int) recordTimer.elapsed();
        quitWriter();
        statusHolder.setStatus(RecorderStatus.Stop);
        isStopping = false;
    }

    /** Drops a recording: the writer thread stops and the unfinished file is deleted. */
    public void cancel() {
        quitWriter();
        if (currentRecordPath != null) {
            new File(currentRecordPath).delete();
        }
        statusHolder.setStatus(RecorderStatus.Stop);
    }

    private void quitWriter() {
        if (writeYuvThread != null) {
            writeYuvThread.quitSafely();
            writeYuvThread = null;
        }
        writeYuvHandler = null;
    }

    public static class StatusHolder {
        private volatile RecorderStatus status = RecorderStatus.Stop;

        public RecorderStatus getStatus() {
            return status;
        }

        public void setStatus(RecorderStatus status) {
            this.status = status;
        }
    }

    /** Milliseconds since the last reset (elapsedRealtime). */
    public static class ElapsedTimer {
        private long start = SystemClock.elapsedRealtime();

        public void reset() {
            start = SystemClock.elapsedRealtime();
        }

        public long elapsed() {
            return SystemClock.elapsedRealtime() - start;
        }
    }

    public static class AacRecorder {
        /** 0 when the AAC encoder started; here there is none, so -1. */
        public int start(AacDataCallback callback) {
            return -1;
        }
    }
}

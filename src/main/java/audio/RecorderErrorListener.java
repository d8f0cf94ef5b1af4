package audio;

import android.media.MediaRecorder;

import network.ProgressCallback;

/** Hands a MediaRecorder error to the error listener of its MMAudioRecorder. */
public final class RecorderErrorListener implements MediaRecorder.OnErrorListener {
    public final MMAudioRecorder recorder;

    public RecorderErrorListener(MMAudioRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        com.tencent.mars.xlog.Log.c("MicroMsg.Kids.MMAudioRecorder", "onError what " + what + " extra " + extra, null);
        recorder.state = 4;
        if (recorder.errorListener instanceof ProgressCallback) {
            ((ProgressCallback) recorder.errorListener).onError();
        }
    }
}

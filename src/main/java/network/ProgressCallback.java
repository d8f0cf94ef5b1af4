package network;

import recorder.VoiceRecorder;

/**
 * A callback picked by kind, holding the object it acts on: kind 2 is the progress listener of a
 * circular progress bar (target is the bar, read by the progress animator), kind 20 the error
 * listener of a voice recording (target is the VoiceRecorder).
 */
public final class ProgressCallback {
    public final int kind;
    public final Object target;

    public ProgressCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** Kind 20: the recording failed; the recorder is marked -1 and its manager told. */
    public void onError() {
        if (kind != 20) {
            return;
        }
        VoiceRecorder recorder = (VoiceRecorder) target;
        com.tencent.mars.xlog.Log.c("MicroMsg.Kids.VoiceRecorder", "record error File[" + recorder.filePath + "]", null);
        recorder.state = -1;
        if (recorder.manager != null) {
            recorder.manager.onRecordFailed();
        }
    }
}

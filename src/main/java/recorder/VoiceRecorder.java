package recorder;

import android.content.Context;

import audio.MMAudioRecorder;
import audiofocus.AudioFocusHelper;
import voice.VoiceManager;

/**
 * One voice message recording of the older screens (VoiceManager.recorder). The start is driven by
 * app.media2.DispatchTask kind 9 (AMR through the MediaRecorder of audioRecorder, at most 60 s);
 * stop ends it and hands path and duration to the manager, VoiceManager.cancelRecord drops it.
 * state: 0 idle, 1 recording, -1 failed.
 */
public final class VoiceRecorder {
    public int state;
    public VoiceManager manager;
    public long startTime;
    public long lastTime;
    public long stopTime;
    public String filePath = "";
    public int duration;
    public final MMAudioRecorder audioRecorder = new MMAudioRecorder(2);
    public final AudioFocusHelper focusHelper;

    public VoiceRecorder(Context context) {
        this.focusHelper = new AudioFocusHelper(context, 1);
    }

    /** Ends the recording and reports it to the manager (VoiceManager.onRecorderStop). */
    public void stop() {
        if (state != 1) {
            return;
        }
        try {
            audioRecorder.stop();
        } catch (RuntimeException e) {
            com.tencent.mars.xlog.Log.c("MicroMsg.Kids.VoiceRecorder",
                    "StopRecord File[" + filePath + "] ErrMsg[" + e.getMessage() + "]", null);
            state = -1;
        } finally {
            audioRecorder.release();
        }
        focusHelper.release();
        stopTime = System.currentTimeMillis();
        duration = (int) (stopTime - startTime);
        if (state != -1) {
            state = 0;
        }
        if (manager != null) {
            manager.onRecorderStop();
        }
    }
}

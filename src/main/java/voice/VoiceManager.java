package voice;

import android.content.Context;
import android.os.Handler;

import app.bridge.AppCallbackHub;
import app.rx.RxRuntime;
import app.media3.PathManager;
import app.login2.AppHelper;

import com.tencent.mars.xlog.Log;
import com.tencent.wechatkids.application.BaseApplication;

import java.io.File;

import recorder.VoiceRecorder;

import pay.PayCodeFetcher;

public final class VoiceManager {
    public volatile static VoiceManager instance = null;
    /**
     * Double-checked locking; the field is volatile so other threads never see a partly built
     * instance.
     */
    public static VoiceManager getInstance() {
        if (instance == null) {
            synchronized ((VoiceManager.class)) {
                if (instance == null) {
                    instance = new VoiceManager();
                }
            }
        }
        return instance;
    }

    /**
     * Event type 3 is posted even when no recording was running. If stop throws, state becomes
     * -1; the recorder is released either way, and the monitor reset.
     */
    public final void cancelRecord() {
        Log.f("MicroMsg.Kids.VoiceManager", "cancelRecord()", null);
        VoiceRecorder recorder = this.recorder;
        // State 1 means a recording is in progress
        if (recorder.state == 1) {
            try {
                recorder.audioRecorder.stop();
            } catch (Exception e) {
                Log.c("MicroMsg.Kids.VoiceRecorder", "CancelRecord File[" + recorder.filePath + "] ErrMsg[" + e.getMessage() + "]", null);
                recorder.state = -1;
            } finally {
                recorder.audioRecorder.release();
            }
            recorder.focusHelper.release();
            if (recorder.state != -1) {
                recorder.stopTime = System.currentTimeMillis();
                recorder.state = 0;
            }
        }
        RxRuntime.postEvent(new RecordEvent(3));
    }

    /**
     * Size stays 0 for an empty path. Duration is stopTime minus startTime, e.g. 1000 and 4500
     * give 3500.
     */
    public final void onRecorderStop() {
        int size = 0;
        VoiceRecorder voiceRecorder = this.recorder;
        String recorderPath = voiceRecorder.filePath;
        if (!recorderPath.equals("")) {
            size = (int) new File(recorderPath).length();
        }
        // A recorder still running has no stop time yet, so the current time is used.
        if (1 == voiceRecorder.state) {
            voiceRecorder.stopTime = System.currentTimeMillis();
        }
        int duration = (int) (voiceRecorder.stopTime - voiceRecorder.startTime);
        Log.f("MicroMsg.Kids.VoiceManager", AppHelper.buildLogMessage(size, "onRecorderStop() path= ", recorderPath, " size = ", " duration ").append(duration).toString(), null);
        RecordEvent eventToSend = new RecordEvent(2, 4, duration, recorderPath);
        RxRuntime.postEvent(eventToSend);
    }


    public VoiceManager() {
        // Handler() needs a Looper on the calling thread, so the first getInstance call must come
        // from such a thread.
        new Handler();
        this.recordFilePath = "";
        Context context = BaseApplication.app.getApplicationContext();
        this.recorder = new VoiceRecorder(context);
        context = BaseApplication.app.getApplicationContext();
        AppCallbackHub appCallbackHub = new AppCallbackHub(0);
        this.storage = appCallbackHub;
        ensureDir(PathManager.getRecordDir());
    }

    public static void ensureDir(String str) {
        File file = new File(str);
        // The result of mkdirs is not used; the second exists check decides whether to log a
        // failure.
        if (!file.exists()) {
            file.mkdirs();
        }
        if (!file.exists()) {
            Log.c("MicroMsg.Kids.VoiceManager", "fail to create dir=" + str, null);
        }
    }

    public final PayCodeFetcher queue = new PayCodeFetcher(15);

    public final VoiceRecorder recorder;

    public final AppCallbackHub storage;

    /** The file of the current (or last) recording. */
    public String recordFilePath;

    /**
     * The recorder could not start or failed: the screens get the stop event with status -1 and
     * no duration, which they treat as a recording too short to send (toast, file deleted).
     */
    public final void onRecordFailed() {
        Log.c("MicroMsg.Kids.VoiceManager", "onRecordFailed()", null);
        RxRuntime.postEvent(new RecordEvent(2, -1, 0, recordFilePath));
    }
}

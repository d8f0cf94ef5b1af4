package voice;

import android.content.Context;
import android.os.Handler;

import app.bridge.AppCallbackHub;
import component.ContextComponent;
import app.rx.RxRuntime;
import init.Initializer;
import app.media3.PathManager;
import app.login2.AppHelper;

import com.tencent.mars.xlog.c_2;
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
     * Event type 3 is posted even when no recording was running. If stop throws, release is
     * skipped and state becomes -1. The monitor is reset either way.
     */
    public final void cancelRecord() {
        c_2.f("MicroMsg.Kids.VoiceManager", "cancelRecord()", null);
        VoiceRecorder recorder = this.recorder;
        // State 1 means a recording is in progress
        if (recorder.state == 1) {
            try {
                recorder.mediaRecorder.stop();
                recorder.mediaRecorder.release();
            } catch (Exception e) {
                c_2.c("MicroMsg.Kids.VoiceRecorder", "CancelRecord File[" + recorder.filePath + "] ErrMsg[" + e.getMessage() + "]", null);
                recorder.state = -1;
            }
            recorder.monitor.reset();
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
        c_2.f("MicroMsg.Kids.VoiceManager", AppHelper.buildLogMessage(size, "onRecorderStop() path= ", recorderPath, " size = ", " duration ").append(duration).toString(), null);
        RecordEvent eventToSend = new RecordEvent(2, 4, duration, recorderPath);
        RxRuntime.postEvent(eventToSend);
    }


    public VoiceManager() {
        // Handler() needs a Looper on the calling thread, so the first getInstance call must come
        // from such a thread.
        new Handler();
        this.path = "";
        Context context = BaseApplication.app.getApplicationContext();
        this.recorder = new VoiceRecorder(context);
        context = BaseApplication.app.getApplicationContext();
        AppCallbackHub appCallbackHub = new AppCallbackHub(0);
        new ContextComponent(context, 0);
        this.storage = appCallbackHub;
        ensureDir(PathManager.getRecordDir());
    }

    static {
        new Initializer(4);
    }

    public static void ensureDir(String str) {
        File file = new File(str);
        // The result of mkdirs is not used; the second exists check decides whether to log a
        // failure.
        if (!file.exists()) {
            file.mkdirs();
        }
        if (!file.exists()) {
            c_2.c("MicroMsg.Kids.VoiceManager", "fail to create dir=" + str, null);
        }
    }

    public final PayCodeFetcher queue = new PayCodeFetcher(15);

    public final VoiceRecorder recorder;

    public final AppCallbackHub storage;

    public String path;
}

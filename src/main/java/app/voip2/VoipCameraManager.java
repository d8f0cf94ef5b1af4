/*
 * Singleton that passes camera events on to the current listener, cast to VoipActivity, and holds
 * the audio player, recorder and video worker for a call. The state field controls both media
 * loops, and each callback does nothing while no listener is set. getInstance also registers the
 * instance as VoipSource's chat marker.
 */
package app.voip2;

import app.camera.ServiceLocator;

import app.chat2.ChatMarker;
import app.chat2.VoipSource;

import app.keepalive.KeepAliveHelper;

import app.media3.VoipInterruptor;

import app.util2.AndroidUtils;

import com.tencent.mars.xlog.Log;
import com.tencent.wechatkids.ui.voip.VoipActivity;

public final class VoipCameraManager implements ChatMarker {
    public AlitaAudioPlayer audioPlayer;
    public AudioCaptureState audioRecorder;
    public Thread captureThread;
    /**
     * The video loop runs only while this is 1, and otherwise returns. Playback writes audio only
     * while it is 1, and otherwise sleeps and retries.
     */
    public int state = 0;

    public CameraListener cameraListener;
    /**
     * Mode 1 worker that rereads this manager's state and listener on every pass; building it does
     * not start a thread.
     */
    public final VoipMediaWorker videoWorker = new VoipMediaWorker(1, this);

    public static volatile VoipCameraManager instance;

    public VoipCameraManager() {
    }

    public static VoipCameraManager getInstance() {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built instance.
        if (instance == null) {
            synchronized (VoipCameraManager.class) {
                if (instance == null) {
                    instance = new VoipCameraManager();
                    // Runs only on first creation, inside the lock, so the marker is set once.
                    VoipSource.chatMarker = instance;
                }
            }
        }
        return instance;
    }

    public final void onCameraClosed(String cameraId) {
        CameraListener cameraListener = this.cameraListener;
        if (cameraListener != null) {
            VoipActivity voipActivity = (VoipActivity) cameraListener;
            AndroidUtils.requireNonNullNamed(cameraId, "cameraId");
            Log.f("MicroMsg.Kids.VoipActivity", "onCameraClosed " + cameraId, null);
            // A close of a different camera than the one stored at open is ignored; only a match
            // clears statusText and passes 4 to VoipInterruptor.
            if (AndroidUtils.objectsEqual(voipActivity.statusText, cameraId)) {
                voipActivity.statusText = "";
                VoipInterruptor.interrupt(4);
            }
        }
    }

    public final void onCameraOpened(String cameraId) {
        CameraListener cameraListener = this.cameraListener;
        if (cameraListener != null) {
            VoipActivity voipActivity = (VoipActivity) cameraListener;
            AndroidUtils.requireNonNullNamed(cameraId, "cameraId");
            Log.f("MicroMsg.Kids.VoipActivity", "onCameraOpen " + cameraId, null);
            getInstance().getClass();
            String currentCameraId = ServiceLocator.getService().getCurrentCameraId();
            // statusText takes the locator's current camera id, not the cameraId argument, and
            // onCameraClosed later compares against that stored value.
            voipActivity.statusText = currentCameraId;
        }
    }

    public final void onCameraRecvVideoData(int width, int height, byte[] data) {
        CameraListener cameraListener = this.cameraListener;
        if (cameraListener != null) {
            VoipActivity voipActivity = (VoipActivity) cameraListener;
            // num stays null for null data, so the log prints "null" instead of throwing; a frame
            // is forwarded only when both data and a call fragment exist.
            Integer num = null;
            if (data != null) {
                num = Integer.valueOf(data.length);
            }
            Log.i("MicroMsg.Kids.VoipActivity", "onCameraRecvVideoData w " + width + " h " + height + " data.size " + num, null);
            if (data != null && voipActivity.callFragment != null) {
                voipActivity.callFragment.onVideoFrame(width, height, data);
            }
        }
    }
}

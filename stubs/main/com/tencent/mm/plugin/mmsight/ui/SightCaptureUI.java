// Stand-in for the media SDK's sight capture screen (com.tencent.mm.plugin.mmsight.ui.SightCaptureUI),
// which is not available here. Nothing in the app starts it (no manifest entry, no intent); the app's
// shared click dispatcher (app.notify.ViewClickDispatcher, mode 12) is written against its state, so
// only that state is declared: the controls, the recorder and camera of the SDK (their stand-ins in
// com.tencent.mm.plugin.mmsight.model), the capture result fields and the UI state number (1 idle,
// 2 recording, 3 photo result, 4 video result, 6 starting, 7 taking a picture, 8 record failed).
// The SDK's layout, preview and encoder are not here, so the views are whatever the host sets.
package com.tencent.mm.plugin.mmsight.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mm.plugin.mmsight.model.DeviceOrientationListener;
import com.tencent.mm.plugin.mmsight.model.MMSightCamera;
import com.tencent.mm.plugin.mmsight.model.MMSightMediaCodecMP4MuxRecorder;
import com.tencent.mm.plugin.mmsight.model.SightCaptureConfig;

import java.util.concurrent.Future;

public class SightCaptureUI extends Activity {
    public boolean isVideoMode;
    public ImageView switchButton;
    public ImageView captureIcon;
    public TextView modeText;
    public boolean showModeText;
    public View topControls;
    public View sideControls;
    public View cameraPreview;
    public SightGuideView guideView;
    public View guideMask;
    public MMSightRecordButton recordButton;
    public SightCountdownView countdownView;
    public MediaPlayer videoPlayer;

    public MMSightMediaCodecMP4MuxRecorder mediaRecorder;
    public MMSightCamera sightCamera;
    public DeviceOrientationListener orientationListener;
    public SightCaptureConfig config = new SightCaptureConfig();
    public SightCaptureConfig.Params captureParams = new SightCaptureConfig.Params();
    /** Extra tag handed back with a video result. */
    public String captureExtra = "";

    public int currentState = 1;
    public int startRecordRet;
    public boolean recordFailed;
    public boolean isTakingPicture;
    public boolean isLandscapeCapture;
    /** elapsedRealtime of the last picture, -1 before the first. */
    public long lastTakePictureTime = -1L;
    public Bitmap capturedImage;
    public int capturedRotation = -1;
    /** The save of a taken picture to mediaRecorder.picturePath, while it runs. */
    public Future<?> saveImageFuture;

    public void updateState(int state) {
        currentState = state;
    }

    /** Back to the idle capture state: the controls show again and no picture is pending. */
    public void resetUi() {
        isTakingPicture = false;
        recordFailed = false;
        for (View view : new View[]{captureIcon, switchButton, topControls, sideControls, recordButton}) {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
        updateState(1);
    }

    /** Stops the recording and shows the video result (state 4). */
    public void finishRecord() {
        if (mediaRecorder != null) {
            mediaRecorder.stop();
        }
        updateState(4);
    }

    public void switchCamera() {
        if (sightCamera != null) {
            sightCamera.switchCamera();
        }
    }

    /** Makes the saved picture or video visible to the gallery. */
    public void saveToGallery(String path, boolean isPicture) {
        if (path == null || path.isEmpty()) {
            return;
        }
        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{path},
                new String[]{isPicture ? "image/jpeg" : "video/mp4"}, null);
    }
}

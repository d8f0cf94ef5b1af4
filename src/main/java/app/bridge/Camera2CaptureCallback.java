/*
 * Capture callback for Camera2Control, with two uses chosen by $initialized. With 0 it runs the
 * focus and exposure sequence before a still capture: handleCaptureResult reads auto-focus and
 * auto-exposure states from partial and full results and moves the owner's shared state field
 * through 2, 3, 4 and 6, sending a precapture trigger with the owner's request builder and session
 * when needed. With any other value it handles the finished still capture: it plays the shutter
 * sound and stops the repeating request. CameraAccessException is rethrown unchecked through
 * sneakyThrow.
 */
package app.bridge;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Handler;

import com.tencent.mars.xlog.Log;
import com.tencent.wechatkids.wechat.base.R;

import app.sound.SoundEffects;

public final class Camera2CaptureCallback extends CameraCaptureSession.CaptureCallback {
    /**
     * 0 selects the focus and exposure sequence; any other value selects the handling of the
     * finished still capture.
     */
    public final int $initialized;
    public final Camera2Control owner;

    public Camera2CaptureCallback(Camera2Control controller, int i) {
        this.$initialized = i;
        this.owner = controller;
    }

    // Drives the auto-focus / auto-exposure state machine before the still capture.
    public final void handleCaptureResult(CaptureResult captureResult) {
        Integer aeState;
        // A missing result is treated the same as a result with no exposure state.
        if (captureResult != null) {
            aeState = captureResult.get(CaptureResult.CONTROL_AE_STATE);
        } else {
            aeState = null;
        }
        Camera2Control camera2Control = this.owner;
        int state = camera2Control.state;
        // state values: 2 waits for focus lock, 3 waits for precapture to start, 4 waits for
        // precapture to end, and 6 means capture. Every other state returns without capturing.
        if (state != 2) {
            if (state == 3) {
                // State 3 moves to 4 once the exposure state is PRECAPTURE (5) or FLASH_REQUIRED
                // (4), or is missing; it never captures in this branch.
                if (aeState != null && aeState.intValue() != 5 && aeState.intValue() != 4) {
                    return;
                }
                camera2Control.state = 4;
                return;
            }
            // State 4 waits while exposure is still PRECAPTURE (5); any other value, missing
            // included, sets 6 and falls through to the capture. States other than 2, 3 and 4
            // return here.
            if (state != 4 || aeState != null && aeState.intValue() == 5) {
                return;
            }
            camera2Control.state = 6;
        } else {
            Integer afState;
            if (captureResult != null) {
                afState = captureResult.get(CaptureResult.CONTROL_AF_STATE);
            } else {
                afState = null;
            }
            Log.f("MicroMsg.Kids.Camera2Control", "capturePicture: afState = " + afState, null);
            // A missing or INACTIVE (0) focus state falls through to the capture at once;
            // FOCUSED_LOCKED (4) or NOT_FOCUSED_LOCKED (5) goes on to the exposure check; any
            // other focus state waits for a later result.
            if (afState != null && afState.intValue() != 0) {
                if (afState.intValue() != 4 && afState.intValue() != 5) {
                    return;
                }
                // captureResult cannot be null here, because a non-null focus state was read from
                // it.
                Integer integer = captureResult.get(CaptureResult.CONTROL_AE_STATE);
                // When exposure is missing or CONVERGED (2), state becomes 6 and the still capture
                // is taken directly; otherwise a precapture metering sequence is started.
                if (integer != null && integer.intValue() != 2) {
                    CaptureRequest.Builder builder = camera2Control.requestBuilder;
                    if (builder != null) {
                        // Trigger value 1 is START for the auto-exposure precapture.
                        builder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, 1);
                    }
                    // State becomes 3 before the request goes out, so results for it are handled
                    // by the state-3 branch.
                    camera2Control.state = 3;
                    CaptureRequest.Builder builder2 = camera2Control.requestBuilder;
                    if (builder2 != null) {
                        CameraCaptureSession cameraCaptureSession = camera2Control.captureSession;
                        if (cameraCaptureSession != null) {
                            CaptureRequest request = builder2.build();
                            Handler handler = camera2Control.cameraHandler;
                            try {
                                // A single capture with afCaptureListener on the camera handler;
                                // its results come back into this state machine.
                                cameraCaptureSession.capture(request, camera2Control.afCaptureListener, handler);
                            } catch (CameraAccessException e) {
                                throw sneakyThrow(e);
                            }
                            return;
                        }
                    }
                    // Without a builder or a session no trigger request is sent, yet state stays
                    // 3.
                    return;
                }
                camera2Control.state = 6;
            }
        }
        try {
            // Reached from state 2 with focus missing or inactive, or locked with exposure
            // converged or missing, and from state 4 once precapture has ended.
            camera2Control.captureStillPicture();
        } catch (CameraAccessException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request,
            TotalCaptureResult result) {
        if (this.$initialized != 0) {
            // The still capture has finished: play the shutter sound resource.
            SoundEffects.playEffect(R.raw.camera_shutter_solo, false, 30);
            CameraCaptureSession cameraCaptureSession = this.owner.captureSession;
            if (cameraCaptureSession != null) {
                try {
                    // Stops the repeating request once the still capture has completed.
                    cameraCaptureSession.stopRepeating();
                } catch (CameraAccessException e) {
                    throw sneakyThrow(e);
                }
            }
            Log.f("MicroMsg.Kids.Camera2Control", "take success", null);
            return;
        }
        // The sequence callback runs the state machine on full results as well as on the partial
        // results below.
        super.onCaptureCompleted(session, request, result);
        handleCaptureResult(result);
    }

    @Override
    public final void onCaptureProgressed(CameraCaptureSession cameraCaptureSession, CaptureRequest captureRequest,
            CaptureResult captureResult) {
        // The still-capture callback does not act on partial results.
        if (this.$initialized != 0) {
            super.onCaptureProgressed(cameraCaptureSession, captureRequest, captureResult);
            return;
        }
        handleCaptureResult(captureResult);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generics are erased, so the cast is not checked and a checked exception leaves without
        // being declared; the RuntimeException return type lets callers write throw.
        throw (T) thrown;
    }
}

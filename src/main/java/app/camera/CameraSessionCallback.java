/*
 * Handles capture-session configuration results and starts the repeating preview request for one
 * of two owners chosen by mode: Camera2Manager for 0, Camera2Control for any other value. Both
 * branches first store the session on the owner, then issue setRepeatingRequest from the request
 * builder prepared when the camera was opened. The manager branch only logs failures. The control
 * branch also applies the flash mode, keeps the built preview request and releases the camera lock
 * after the repeating request is issued.
 */
package app.camera;

import app.bridge.Camera2Control;
import result.Failure;
import result.Results;
import app.util2.AndroidUtils;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

public final class CameraSessionCallback extends CameraCaptureSession.StateCallback {
    public final int mode;

    public final Object owner;

    public CameraSessionCallback(int mode, final Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onConfigureFailed(CameraCaptureSession session) {
        AndroidUtils.requireNonNullNamed(session, "session");
        // Only mode 0 logs the failure; case 0 falls through to the default return, and no owner
        // state changes.
        switch (this.mode) {
            case 0: {
                com.tencent.mars.xlog.Log.c("MicroMsg.Kids.Camera2Mgr", "onConfigureFailed", null);
            }
            default: {
                return;
            }
        }
    }

    @Override
    public final void onConfigured(CameraCaptureSession session) {
        switch (this.mode) {
            case 0: {
                AndroidUtils.requireNonNullNamed(session, "session");
                Camera2Manager manager = (Camera2Manager) owner;
                manager.captureSession = session;
                Object it;
                try {
                    CaptureRequest.Builder builder = manager.requestBuilder;
                    AndroidUtils.checkNotNull(builder);
                    // CONTROL_MODE 1 is CONTROL_MODE_AUTO, set on the builder from onOpened just
                    // before the request is built.
                    builder.set(CaptureRequest.CONTROL_MODE, 1);
                    CameraCaptureSession captureSession = manager.captureSession;
                    AndroidUtils.checkNotNull(captureSession);
                    CaptureRequest.Builder builder2 = manager.requestBuilder;
                    AndroidUtils.checkNotNull(builder2);
                    // No capture callback is attached; the request repeats on manager.handler.
                    it = captureSession.setRepeatingRequest(builder2.build(), null, manager.handler);
                } catch (Throwable t) {
                    // Any throwable, including one from the null checks, is wrapped in a Failure;
                    // exceptionOrNull takes it back out so it is logged and not rethrown.
                    it = new Failure(t);
                }
                Throwable e = Results.exceptionOrNull(it);
                if (e != null) {
                    com.tencent.mars.xlog.Log.c("MicroMsg.Kids.Camera2Mgr", "onConfigured fail: " + e.getMessage(), null);
                }
                return;
            }
            default: {
                AndroidUtils.requireNonNullNamed(session, "session");
                com.tencent.mars.xlog.Log.f("MicroMsg.Kids.Camera2Control", "onConfigured", null);
                Camera2Control control = (Camera2Control) owner;
                control.captureSession = session;
                try {
                    // Runs before build(), so anything it sets on the builder becomes part of the
                    // preview request.
                    control.applyFlashMode();
                    CaptureRequest.Builder requestBuilder = control.requestBuilder;
                    if (requestBuilder != null) {
                        CaptureRequest build = requestBuilder.build();
                        if (build != null) {
                            // The built request is kept as previewRequest, and afCaptureListener
                            // receives the result of each repeat on cameraHandler.
                            control.previewRequest = build;
                            CameraCaptureSession captureSession2 = control.captureSession;
                            if (captureSession2 != null) {
                                CaptureRequest captureRequest = control.previewRequest;
                                AndroidUtils.checkNotNull(captureRequest);
                                captureSession2.setRepeatingRequest(captureRequest, control.afCaptureListener, control.cameraHandler);
                            }
                            // The lock is released only after a request was built. An
                            // IllegalStateException, which the platform throws for a session that
                            // is already closed, is logged and skips this release.
                            control.cameraLock.release();
                        }
                    }
                } catch (IllegalStateException e2) {
                    com.tencent.mars.xlog.Log.c("MicroMsg.Kids.Camera2Control", "onConfigured(): " + e2.getMessage(), null);
                } catch (CameraAccessException e3) {
                    // CameraAccessException escapes unchecked through the helper, which never
                    // returns.
                    throw rethrowUnchecked(e3);
                }
                return;
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

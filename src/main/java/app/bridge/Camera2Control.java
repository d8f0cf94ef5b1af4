/*
 * Drives a Camera2 camera behind a TextureView. prepare stores the context and CameraManager and
 * picks a ParamPolicy, startPreview opens the chosen camera on cameraHandler, and switchCamera
 * closes the session, device, reader and thread before reopening the camera facing the other way.
 * Flash, autofocus and still capture each either edit the shared requestBuilder or build a fresh
 * request, then submit it to captureSession. cameraLock is a one-permit semaphore taken while a
 * camera is opened and while it is closed. state is set to 5 while a still capture is issued and
 * back to 1 after preview opening, focus and failure handling.
 */
package app.bridge;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Range;
import android.view.Surface;
import android.view.TextureView;

import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import app.camera.CameraDeviceCallback;
import app.camera.CameraImageListener;
import app.camera.CameraSessionCallback;
import app.camera.ServiceProvider;
import app.keepalive.KeepAliveHelper;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import app.media.DispatchRunnable;
import app.util.AppHelpers;
import camera.SurfaceTextureHandler;
import camera2.CameraPolicy;
import observer.PictureObserver;
import org.greenrobot.eventbus.EventBus;
import kotlin.Lazy;
import kotlin.LazyKt;
import picture.PictureErrorHandler;
import picture.PictureSource;
import io.reactivex.Observable;

public final class Camera2Control implements CameraControl {
    /**
     * Shared instance created on first access; CameraFragment takes its Camera2 control from here,
     * so all its users share one camera state.
     */
    public static final Lazy lazyInstance = LazyKt.lazy(ServiceProvider.CONTEXT_HOLDER);
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public Context appContext;
    /**
     * Set by the first prepare call only, so later calls keep the first application context and do
     * not reset state.
     */
    public boolean contextReady;
    public ParamPolicy paramPolicy;
    public TextureView textureView;
    public int previewHeight;
    public int previewWidth;
    /**
     * startPreview takes this with a 1 s wait before openCamera and does not give it back on
     * success; switchCamera holds it while closing.
     */
    public final Semaphore cameraLock = new Semaphore(1);
    public CameraManager cameraManager;
    public CameraDevice cameraDevice;
    public CameraCaptureSession captureSession;
    public HandlerThread cameraThread;
    public Handler cameraHandler;
    public ImageReader imageReader;
    public CaptureRequest.Builder requestBuilder;
    public CaptureRequest previewRequest;
    /**
     * Set by startPreview instead of opening the camera when the TextureView is not yet available.
     */
    public boolean pendingStart;
    /**
     * PictureObserver entries that failPendingCallback removes from the front.
     */
    public final ArrayList pendingCallbacks = new ArrayList();
    public int state = 1;
    public Surface surface;
    public final SurfaceTextureHandler surfaceListener = new SurfaceTextureHandler(2, this);
    public final CameraDeviceCallback deviceCallback = new CameraDeviceCallback(1, this);
    public final CameraImageListener sessionCallback = new CameraImageListener(1, this);
    public final CameraSessionCallback captureCallback = new CameraSessionCallback(1, this);
    public final Camera2CaptureCallback afCaptureListener = new Camera2CaptureCallback(this, 0);
    public final Camera2CaptureCallback stillCaptureListener = new Camera2CaptureCallback(this, 1);

    public Camera2Control() {
        this.paramPolicy = AppHelpers.createDefaultParams();
    }

    /**
     * Only for cameras whose lensFacing is not 0, Camera2's front-facing value. It forces
     * auto-exposure on, then writes flashType as FLASH_MODE unless it is -2, the value
     * getFlashModes reports for a camera without a flash unit. A null requestBuilder is skipped,
     * but the log still runs whenever flashType is not -2.
     */
    public final void applyFlashMode() {
        if (this.paramPolicy.lensFacing != 0) {
            final CaptureRequest.Builder requestBuilder = this.requestBuilder;
            if (requestBuilder != null) {
                requestBuilder.set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_ON);
            }
            final int flashType = this.paramPolicy.flashType;
            if (flashType == -2) {
                return;
            }
            final CaptureRequest.Builder requestBuilder2 = this.requestBuilder;
            if (requestBuilder2 != null) {
                requestBuilder2.set(CaptureRequest.FLASH_MODE, flashType);
            }
            KeepAliveHelper.logWithCode(this.paramPolicy.flashType, "setFlashRequest: flashType = ", "MicroMsg.Kids.Camera2Control");
        }
    }

    /**
     * Builds a separate TEMPLATE_STILL_CAPTURE request that targets imageReader and submits it
     * once with stillCaptureListener; the repeating preview request is left as it is. Nothing is
     * submitted when there is no device or when createCaptureRequest throws IllegalStateException;
     * a CameraAccessException reaches the caller.
     */
    public final void captureStillPicture() throws CameraAccessException {
        this.state = 5;
        Log.c("MicroMsg.Kids.Camera2Control", "captureStillPicture: state = " + state, null);
        CaptureRequest.Builder builder;
        try {
            final CameraDevice cameraDevice = this.cameraDevice;
            if (cameraDevice == null) {
                builder = null;
            } else {
                builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
            }
            if (builder != null) {
                final Range fpsRange = this.paramPolicy.fpsRange;
                if (fpsRange != null) {
                    final Integer lower = (Integer) fpsRange.getLower();
                    final Range fpsRange2 = this.paramPolicy.fpsRange;
                    final Integer upper = fpsRange2 != null ? (Integer) fpsRange2.getUpper() : null;
                    Log.f("MicroMsg.Kids.Camera2Control", "CONTROL_AE_TARGET_FPS_RANGE [" + lower + "," + upper + "]", null);
                    // Applies the same fpsRange the policy chose for this camera to the still
                    // request.
                    builder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, this.paramPolicy.fpsRange);
                }
                final ImageReader imageReader = this.imageReader;
                if (imageReader != null) {
                    builder.addTarget(imageReader.getSurface());
                }
                // applyFlashMode edits the shared preview builder, not this one, so the flash
                // settings are written again below onto the still builder.
                this.applyFlashMode();
                if (this.paramPolicy.lensFacing != 0) {
                    builder.set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_ON);
                    if (this.paramPolicy.flashType != -2) {
                        builder.set(CaptureRequest.FLASH_MODE, this.paramPolicy.flashType);
                    }
                }
            }
        } catch (final IllegalStateException ex) {
            KeepAliveHelper.logWithPrefix("captureStillPicture: ", ex.getMessage(), "MicroMsg.Kids.Camera2Control");
            builder = null;
        }
        final CameraCaptureSession captureSession = this.captureSession;
        if (captureSession != null && builder != null) {
            final CaptureRequest built = builder.build();
            // A null handler means the callback runs on the calling thread's looper.
            captureSession.capture(built, stillCaptureListener, null);
        }
    }

    /**
     * Returns the camera's AF modes, or null when there is no manager, the key is missing, or the
     * only mode is 0 (CONTROL_AF_MODE_OFF). For example, {0} gives null and {0, 1, 4} is returned
     * as is. Checked exceptions from the lookup are rethrown unchecked.
     */
    @Override
    public final int[] getAfModes() {
        try {
            final CameraManager cameraManager = this.cameraManager;
            if (cameraManager != null) {
                final int[] array = cameraManager.getCameraCharacteristics(this.paramPolicy.cameraId).get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
                if (array != null && (array.length != 1 || array[0] != 0)) {
                    return array;
                }
            }
            return null;
        } catch (final Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final int getFlashMode() {
        return this.paramPolicy.flashType;
    }

    /**
     * Returns {-2} only when FLASH_INFO_AVAILABLE is explicitly false. A missing manager, null
     * characteristics or a null key all give {0, 1, 2}, which are Camera2's OFF, SINGLE and TORCH
     * flash modes.
     */
    @Override
    public final int[] getFlashModes() {
        try {
            final CameraManager cameraManager = this.cameraManager;
            CameraCharacteristics characteristics;
            boolean flashUnavailable;
            if (cameraManager != null && (characteristics = cameraManager.getCameraCharacteristics(this.paramPolicy.cameraId)) != null) {
                flashUnavailable = Boolean.FALSE.equals(characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE));
            } else {
                flashUnavailable = false;
            }
            return flashUnavailable ? new int[]{-2} : new int[]{0, 1, 2};
        } catch (final Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final Observable getFrames() {
        return new PictureSource(new PictureObservable(this, 1));
    }

    @Override
    public final int getState() {
        return this.state;
    }

    /**
     * True only for two or more camera ids; no manager, a null list, or zero or one camera give
     * false.
     */
    @Override
    public final boolean hasMultipleCameras() {
        try {
            final CameraManager cameraManager = this.cameraManager;
            if (cameraManager != null) {
                final String[] cameraIdList = cameraManager.getCameraIdList();
                if (cameraIdList != null) {
                    final int count = cameraIdList.length;
                    if (count >= 1 && count != 1) {
                        return true;
                    }
                }
            }
            return false;
        } catch (final Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Rebuilds paramPolicy from the view's current size on every call; before layout both sizes
     * are 0. Returns false when no camera id was chosen, which CameraFragment treats as the camera
     * being unavailable.
     */
    @Override
    public final boolean prepare(final Context context, final TextureView textureView) {
        if (!this.contextReady) {
            this.appContext = context.getApplicationContext();
            this.contextReady = true;
            this.state = 1;
        }
        if (this.cameraManager == null) {
            this.cameraManager = (CameraManager) context.getSystemService("camera");
        }
        this.textureView = textureView;
        textureView.setSurfaceTextureListener(this.surfaceListener);
        this.paramPolicy = AppHelpers.defaultParams(this.cameraManager, textureView.getWidth(), textureView.getHeight());
        KeepAliveHelper.logWithPrefix("prepare paramPolicy", this.paramPolicy.cameraId, "MicroMsg.Kids.Camera2Control");
        return this.paramPolicy.cameraId.length() != 0;
    }

    /**
     * Ignores modes that getFlashModes does not list, such as 3, or -2 on a camera with a flash.
     * It also ignores every mode until requestBuilder exists, so flashType only changes once a
     * preview builder is set up. The edited builder is then resubmitted as the repeating request
     * with no capture callback.
     */
    @Override
    public final void setFlashMode(final Integer mode) {
        try {
            if (ArraysKt.indexOf(this.getFlashModes(), mode) < 0) {
                return;
            }
            final CaptureRequest.Builder requestBuilder = this.requestBuilder;
            if (requestBuilder == null) {
                return;
            }
            this.paramPolicy.flashType = mode;
            this.applyFlashMode();
            final CameraCaptureSession captureSession = this.captureSession;
            if (captureSession != null) {
                final CaptureRequest built = requestBuilder.build();
                captureSession.setRepeatingRequest(built, null, this.cameraHandler);
            }
        } catch (final Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Picks the first camera whose LENS_FACING is 0 when the current lensFacing is 1, and 1
     * otherwise; with no match it returns false before closing anything. It then closes the
     * camera, updates cameraId, lensFacing and fpsRange, and reopens on a fresh thread.
     */
    @Override
    public final boolean switchCamera() {
        try {
            final CameraManager cameraManager = this.cameraManager;
            String targetCameraId = null;
            if (cameraManager != null) {
                // Look for a camera facing the other way than the current one
                final int targetFacing = this.paramPolicy.lensFacing == 1 ? 0 : 1;
                final String[] cameraIdList = cameraManager.getCameraIdList();
                for (final String cameraId : cameraIdList) {
                    final Integer facing = cameraManager.getCameraCharacteristics(cameraId).get(CameraCharacteristics.LENS_FACING);
                    if (facing != null && facing.intValue() == targetFacing) {
                        targetCameraId = cameraId;
                        break;
                    }
                }
            }
            if (targetCameraId == null) {
                return false;
            }
            final Semaphore cameraLock = this.cameraLock;
            try {
                if (false) {
                    throw new InterruptedException();
                }
                // A failed non-blocking acquire means an open or close holds the lock, so the
                // switch is dropped; on success the permit is handed back at once.
                if (!cameraLock.tryAcquire()) {
                    return false;
                }
                cameraLock.release();
            } catch (final InterruptedException ex) {
                Log.c("MicroMsg.Kids.Camera2Control", "reverse InterruptedE:" + ex.getMessage(), null);
            }
            Log.f("MicroMsg.Kids.Camera2Control", "closeCamera", null);
            try {
                cameraLock.tryAcquire(1000L, TimeUnit.MILLISECONDS);
                try {
                    final CameraCaptureSession captureSession = this.captureSession;
                    if (captureSession != null) {
                        // stopRepeating throws IllegalStateException on a closed session; that is
                        // logged and the close goes on.
                        captureSession.stopRepeating();
                    }
                } catch (final IllegalStateException ex) {
                    Log.c("MicroMsg.Kids.Camera2Control", "stopRepeating IllegalStateE:" + ex.getMessage(), null);
                }
                final CameraCaptureSession captureSession2 = this.captureSession;
                if (captureSession2 != null) {
                    captureSession2.close();
                }
                this.captureSession = null;
                final CameraDevice cameraDevice = this.cameraDevice;
                if (cameraDevice != null) {
                    cameraDevice.close();
                }
                final ImageReader imageReader = this.imageReader;
                if (imageReader != null) {
                    imageReader.close();
                }
                this.imageReader = null;
                Log.f("MicroMsg.Kids.Camera2Control", "camera closed", null);
            } catch (final InterruptedException ex) {
                Log.c("MicroMsg.Kids.Camera2Control", "closeCamera InterruptedE" + ex.getMessage(), null);
            } finally {
                cameraLock.release();
            }
            final HandlerThread cameraThread = this.cameraThread;
            if (cameraThread != null) {
                // quitSafely lets already queued callbacks run before the looper stops; join then
                // waits for the thread to end before its handler is dropped.
                cameraThread.quitSafely();
            }
            try {
                final Thread oldThread = this.cameraThread;
                if (oldThread != null) {
                    oldThread.join();
                }
                this.cameraThread = null;
                this.cameraHandler = null;
            } catch (final InterruptedException ex) {
                Log.c("MicroMsg.Kids.Camera2Control", "stopThread InterruptedE" + ex.getMessage(), null);
            }
            CameraPolicy.cameraHolder();
            final TextureView textureView = this.textureView;
            CameraPolicy.clearSurface(textureView != null ? textureView.getSurfaceTexture() : null);
            this.paramPolicy.cameraId = targetCameraId;
            final ParamPolicy paramPolicy = this.paramPolicy;
            final CameraManager cameraManager2 = this.cameraManager;
            if (cameraManager2 != null) {
                // Flips 1 to 0 and any other value to 1, matching targetFacing above.
                paramPolicy.lensFacing = paramPolicy.lensFacing != 1 ? 1 : 0;
                final CameraCharacteristics cameraCharacteristics = cameraManager2.getCameraCharacteristics(paramPolicy.cameraId);
                paramPolicy.fpsRange = AppHelpers.chooseFpsRange(cameraCharacteristics);
            }
            final HandlerThread previousThread = this.cameraThread;
            if (previousThread != null) {
                previousThread.quit();
            }
            // startPreview passes this thread's handler to openCamera, so the thread must be
            // started first.
            final HandlerThread running = new HandlerThread("cameraHandleThread");
            this.cameraThread = running;
            running.start();
            this.cameraHandler = new Handler(running.getLooper());
            this.startPreview();
            CameraPolicy.cameraHolder();
            return true;
        } catch (final Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Takes the oldest pending observer, posts DispatchRunnable to the main thread with a 300 ms
     * delay, then reports t to that observer. An empty list does nothing, and state returns to 1
     * only once no observers remain. Each entry must also be a PictureErrorHandler or the cast
     * throws.
     */
    public final void failPendingCallback(final Throwable t) {
        final ArrayList pendingCallbacks = this.pendingCallbacks;
        if (pendingCallbacks.isEmpty()) {
            return;
        }
        final PictureObserver pictureObserver = (PictureObserver) CollectionsKt.first((java.util.List) pendingCallbacks);
        pendingCallbacks.remove(pictureObserver);
        this.mainHandler.postDelayed(new DispatchRunnable(this, 0, 4), 300L);
        ((PictureErrorHandler) pictureObserver).onError(t);
        if (pendingCallbacks.isEmpty()) {
            this.state = 1;
        }
    }

    /**
     * Needs a preview builder. It sends one request with AF_TRIGGER_CANCEL, then resets the
     * builder's trigger to IDLE so later builds do not resend the cancel. Finally it restarts the
     * repeating previewRequest with afCaptureListener.
     */
    public final void triggerAutoFocus() throws CameraAccessException {
        final CaptureRequest.Builder requestBuilder = this.requestBuilder;
        if (requestBuilder == null) {
            return;
        }
        this.applyFlashMode();
        final CaptureRequest.Builder reqBuilder = this.requestBuilder;
        if (reqBuilder != null) {
            reqBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_CANCEL);
        }
        final CameraCaptureSession captureSession = this.captureSession;
        if (captureSession != null) {
            final CaptureRequest built = requestBuilder.build();
            captureSession.capture(built, afCaptureListener, this.cameraHandler);
        }
        if (reqBuilder != null) {
            reqBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_IDLE);
        }
        this.state = 1;
        final CameraCaptureSession captureSession2 = this.captureSession;
        if (captureSession2 != null) {
            captureSession2.setRepeatingRequest(this.previewRequest, this.afCaptureListener, this.cameraHandler);
        }
    }

    /**
     * Returns without doing anything when checkPermission gives anything other than 0
     * (PERMISSION_GRANTED). If the view's surface is not available, it only sets pendingStart.
     * Otherwise it locks, calls openCamera, and device events arrive through deviceCallback on
     * cameraHandler. Any exception releases the lock if it was taken and posts AppCallbackHub(0),
     * the same event sent when no camera id exists.
     */
    public final void startPreview() {
        final Semaphore cameraLock = this.cameraLock;
        if (AppHelpers.checkPermission(this.appContext, "android.permission.CAMERA") != 0) {
            return;
        }
        final TextureView textureView = this.textureView;
        if (textureView != null && textureView.isAvailable()) {
            // An empty id is retried once with the stored preview size. If it is still empty,
            // AppCallbackHub(0) is posted and nothing opens.
            if (this.paramPolicy.cameraId.length() == 0) {
                this.paramPolicy = AppHelpers.defaultParams(this.cameraManager, this.previewWidth, this.previewHeight);
                KeepAliveHelper.logWithPrefix("startPreview paramPolicy", this.paramPolicy.cameraId, "MicroMsg.Kids.Camera2Control");
            }
            if (this.paramPolicy.cameraId.length() == 0) {
                EventBus.getDefault().post(new AppCallbackHub(0));
                return;
            }
            boolean acquired = false;
            try {
                acquired = cameraLock.tryAcquire(1000L, TimeUnit.MILLISECONDS);
                if (!acquired) {
                    // Thrown into the catch below so a timeout takes the same failure path as
                    // other exceptions.
                    throw new IllegalStateException("Time out waiting to lock camera opening.");
                }
                final CameraManager cameraManager = this.cameraManager;
                if (cameraManager != null) {
                    cameraManager.openCamera(this.paramPolicy.cameraId, this.deviceCallback, this.cameraHandler);
                }
                // The permit is not released on this path; it stays held after openCamera returns.
                CameraCharacteristics cameraCharacteristics;
                if (this.cameraManager == null) {
                    cameraCharacteristics = null;
                } else {
                    cameraCharacteristics = this.cameraManager.getCameraCharacteristics(this.paramPolicy.cameraId);
                }
                final CameraAngleSensor angleSensor = CameraPolicy.cameraHolder();
                Integer angle;
                if (cameraCharacteristics == null
                        || (angle = cameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION)) == null) {
                    angle = 0;
                }
                // Stores the sensor orientation on the shared CameraAngleSensor for getAngle,
                // using 0 when the characteristics or the key are missing.
                angleSensor.cameraOrientation = angle.intValue();
                Log.f("MicroMsg.Kids.Camera2Control", "open camera " + this.paramPolicy.cameraId + " " + CameraPolicy.cameraHolder().cameraOrientation, null);
                this.state = 1;
            } catch (final Exception ex) {
                if (acquired) {
                    cameraLock.release();
                }
                EventBus.getDefault().post(new AppCallbackHub(0));
                Log.c("MicroMsg.Kids.Camera2Control", "startPreview Exception " + ex, null);
            }
            return;
        }
        this.pendingStart = true;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The cast is unchecked and erased, so any Throwable, checked or not, leaves unchanged.
        // The RuntimeException return type lets callers write throw sneakyThrow(t) as a statement
        // that ends the branch.
        throw (T) thrown;
    }
}

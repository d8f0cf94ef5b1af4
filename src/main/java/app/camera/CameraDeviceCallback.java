/*
 * Handles camera open, disconnect and error events for one of two owners chosen by mode: mode 0
 * drives a Camera2Manager, and any other mode drives a Camera2Control. For the manager, opening
 * builds a preview request with continuous-picture autofocus, an fps range near 10 and scaled
 * exposure compensation. It then sizes a YUV_420_888 ImageReader whose frames go to
 * CameraImageListener, starts a capture session, and only then records the camera id and notifies
 * the listener. Disconnect and error close the device, clear the manager's device and id, and send
 * the listener a closed notice. For the control, opening stores the device and schedules a delayed
 * step, while disconnect and error close the stored device and release its camera lock.
 */
package app.camera;

import app.bridge.Camera2Control;
import device.info.DeviceInfo;
import app.media.DispatchRunnable;
import app.rx.RxRuntime;
import app.util2.AndroidUtils;
import app.voip2.VoipCameraManager;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.ImageReader;
import android.os.Build;
import android.os.Handler;
import android.util.Range;
import android.util.Rational;
import android.util.Size;
import android.view.Surface;

import java.util.List;

public final class CameraDeviceCallback extends CameraDevice.StateCallback {
    /**
     * Cast on every event to Camera2Manager when mode is 0 and to Camera2Control for any other
     * mode, so the object passed in must match the mode or the cast throws ClassCastException.
     */
    public final Object owner;
    /**
     * The mode value that selects the Camera2Manager branch in every callback.
     */
    public static final int DEFAULT_MODE = 0;
    /**
     * Fixed at construction; each callback switches on it, with 0 as the manager case and every
     * other value falling to default.
     */
    public final int mode;

    public CameraDeviceCallback(int mode, final Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onDisconnected(CameraDevice camera) {
        switch (this.mode) {
            case 0: {
                AndroidUtils.requireNonNullNamed(camera, "camera");
                String id = camera.getId();
                AndroidUtils.checkNotNullMessage(id, "camera.id");
                com.tencent.mars.xlog.Log.f("MicroMsg.Kids.Camera2Mgr", "onDisconnected ".concat(id), null);
                // The device passed in is closed, not manager.cameraDevice; both the stored device
                // and cameraId are then reset so the manager keeps no handle to a closed camera.
                camera.close();
                Camera2Manager manager = (Camera2Manager) owner;
                manager.cameraDevice = null;
                manager.cameraId = "";
                VoipCameraManager voipCameraManager = manager.listener;
                if (voipCameraManager != null) {
                    // The listener receives the id read before closing; a null listener just skips
                    // the notice.
                    voipCameraManager.onCameraClosed(id);
                }
                return;
            }
            default: {
                AndroidUtils.requireNonNullNamed(camera, "camera");
                com.tencent.mars.xlog.Log.a("MicroMsg.Kids.Camera2Control", "onDisconnected", null);
                Camera2Control control = (Camera2Control) owner;
                // This branch closes the device the control stored in onOpened rather than the
                // argument; if none was stored, only the field and lock are reset.
                CameraDevice cameraDevice = control.cameraDevice;
                if (cameraDevice != null) {
                    cameraDevice.close();
                }
                control.cameraDevice = null;
                // Hands the camera lock back, as the error branch below does, so a later open is
                // not left waiting on it.
                control.cameraLock.release();
                return;
            }
        }
    }

    @Override
    public final void onError(CameraDevice camera, int error) {
        switch (this.mode) {
            case 0: {
                AndroidUtils.requireNonNullNamed(camera, "camera");
                String id = camera.getId();
                AndroidUtils.checkNotNullMessage(id, "camera.id");
                com.tencent.mars.xlog.Log.c("MicroMsg.Kids.Camera2Mgr", "onError " + id + ", error " + error, null);
                // Same teardown as a disconnect; the platform error code is only logged, no retry
                // is made, and the listener gets the same closed notice.
                camera.close();
                Camera2Manager manager = (Camera2Manager) owner;
                manager.cameraDevice = null;
                manager.cameraId = "";
                VoipCameraManager voipCameraManager = manager.listener;
                if (voipCameraManager != null) {
                    voipCameraManager.onCameraClosed(id);
                }
                return;
            }
            default: {
                AndroidUtils.requireNonNullNamed(camera, "camera");
                Camera2Control control = (Camera2Control) owner;
                CameraDevice cameraDevice = control.cameraDevice;
                if (cameraDevice != null) {
                    cameraDevice.close();
                }
                control.cameraDevice = null;
                // As on a disconnect, the failed open hands its permit back for the next one.
                control.cameraLock.release();
                return;
            }
        }
    }

    @Override
    public final void onOpened(CameraDevice camera) {
        // Only CameraAccessException is caught, and it escapes unchecked; a failure partway
        // through leaves cameraDevice set but cameraId unchanged and the listener not notified.
        try {
            switch (this.mode) {
                case 0: {
                    AndroidUtils.requireNonNullNamed(camera, "camera");
                    Camera2Manager manager = (Camera2Manager) owner;
                    // Stored first, so the manager holds the device even if later setup throws.
                    manager.cameraDevice = camera;
                    // Template 1 is TEMPLATE_PREVIEW; AF mode 4 is
                    // CONTROL_AF_MODE_CONTINUOUS_PICTURE, and the AE lock stays off so exposure
                    // keeps adapting.
                    CaptureRequest.Builder builder = camera.createCaptureRequest(1);
                    AndroidUtils.checkNotNullMessage(builder, "camera.createCaptureRequ\u2026aDevice.TEMPLATE_PREVIEW)");
                    builder.set(CaptureRequest.CONTROL_AF_MODE, 4);
                    builder.set(CaptureRequest.CONTROL_AE_LOCK, Boolean.FALSE);
                    CameraCharacteristics cameraCharacteristics = manager.getCameraManager().getCameraCharacteristics(camera.getId());
                    AndroidUtils.checkNotNullMessage(cameraCharacteristics, "manager.getCameraCharacteristics(camera.id)");
                    Rational rational = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP);
                    // Missing step metadata counts as 0.0, which later yields a compensation of 0.
                    double doubleValue = rational != null ? rational.doubleValue() : 0.0d;
                    Range<Integer>[] rangeArr = cameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
                    // Picks the fps range whose bounds are closest to 10.
                    Range<Integer> range;
                    if (rangeArr != null && rangeArr.length != 0) {
                        range = rangeArr[0];
                        // Starts at index 0, so the first entry is compared with itself, and the
                        // strict greater-than keeps the earlier range on a tie. Example: [15,30],
                        // [7,10] and [10,10] give sums 25, 3 and 0, so [10,10] wins.
                        for (int i7 = 0; i7 < rangeArr.length; i7++) {
                            Range<Integer> range3 = rangeArr[i7];
                            int currentDiff = Math.abs(range.getLower().intValue() - 10) + Math.abs(range.getUpper().intValue() - 10);
                            int candidateDiff = Math.abs(range3.getUpper().intValue() - 10) + Math.abs(range3.getLower().intValue() - 10);
                            if (currentDiff > candidateDiff) {
                                range = range3;
                            }
                        }
                    } else {
                        // With no advertised ranges, the request keeps the template's fps range
                        // and the log line shows null.
                        range = null;
                    }
                    if (range != null) {
                        com.tencent.mars.xlog.Log.f("MicroMsg.Kids.Camera2Mgr",
                                "onOpened CONTROL_AE_TARGET_FPS_RANGE [" + range.getLower() + "," + range.getUpper() + "]", null);
                        builder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, range);
                    }
                    if (!DeviceInfo.needsManualYuvCopy()) {
                        String safeManufacturer;
                        if (DeviceInfo.initialized) {
                            safeManufacturer = DeviceInfo.manufacturer;
                        } else {
                            safeManufacturer = Build.MANUFACTURER;
                        }
                        // Compensation is skipped on devices that need the manual YUV copy and for
                        // one manufacturer matched case-insensitively. DeviceInfo's cached
                        // manufacturer is used once it is initialized; otherwise
                        // Build.MANUFACTURER is used.
                        if (safeManufacturer == null || !safeManufacturer.equalsIgnoreCase("EZVIZ")) {
                            // The value is twice the step, truncated toward zero: a step of 1/2
                            // gives 1, a step of 1/3 gives (int) 0.67 = 0, and 1/6 also gives 0.
                            builder.set(CaptureRequest.CONTROL_AE_EXPOSURE_COMPENSATION,
                                    (int) (doubleValue * 2.0d));
                        }
                    }
                    Integer lensFacing = cameraCharacteristics.get(CameraCharacteristics.LENS_FACING);
                    // LENS_FACING 0 is LENS_FACING_FRONT; a missing value counts as not
                    // front-facing.
                    manager.isFront = lensFacing != null && lensFacing.intValue() == 0;
                    Object it = cameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
                    AndroidUtils.checkNotNull(it);
                    manager.sensorOrientation = ((Number) it).intValue();
                    ImageReader imageReader = manager.imageReader;
                    // Any reader from an earlier open is closed before its replacement is built,
                    // so the manager keeps one live reader.
                    if (imageReader != null) {
                        imageReader.close();
                    }
                    Size bestSize = Camera2Manager.defaultSize;
                    StreamConfigurationMap map = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                    Size foundSize = null;
                    // Format 35 is ImageFormat.YUV_420_888, the same format the reader is created
                    // with, so only sizes that reader can produce are considered.
                    Size[] outputSizes = map != null ? map.getOutputSizes(35) : null;
                    if (outputSizes != null) {
                        StringBuilder sizeMap = new StringBuilder();
                        int count = 0;
                        for (Size outputSize : outputSizes) {
                            // Builds a comma-separated list of every supported size, used only in
                            // the log line.
                            if (++count > 1) {
                                sizeMap.append(", ");
                            }
                            sizeMap.append(String.valueOf(outputSize));
                        }
                        com.tencent.mars.xlog.Log.f("MicroMsg.Kids.Camera2Mgr",
                                "findBestQualitySize bestSize " + bestSize + " sizeMap " + sizeMap.toString(), null);
                        // Prefers a size below 1048576 pixels with a close aspect ratio and the closest area.
                        float previewRatio = ((float) bestSize.getWidth()) / bestSize.getHeight();
                        int previewSize = bestSize.getWidth() * bestSize.getHeight();
                        for (Size candidate : outputSizes) {
                            int pic = candidate.getWidth() * candidate.getHeight();
                            float ratioDiff = Math.abs(((float) candidate.getWidth()) / candidate.getHeight() - previewRatio);
                            // First pass: the aspect ratio must be within 0.2 of the default's and
                            // the size under 1048576 (1024x1024) pixels, and the area closest to
                            // the default's wins, with ties keeping the earlier size. With a
                            // 640x480 default (ratio 1.33, 307200 px), 1280x720 is out (ratio gap
                            // 0.44), 800x600 is 172800 px away and 320x240 is 230400 px away, so
                            // 800x600 is chosen.
                            if (ratioDiff <= 0.2 && pic < 1048576) {
                                if (foundSize == null || Math.abs(pic - previewSize) < Math.abs((foundSize.getWidth() * foundSize.getHeight()) - previewSize)) {
                                    foundSize = candidate;
                                }
                            }
                        }
                        // Only when nothing passed does a looser second pass run, allowing a ratio
                        // gap below 0.4 with the same area rule; if that also finds nothing, or
                        // the map lists no sizes, the default size is kept.
                        if (foundSize == null) {
                            for (Size candidate : outputSizes) {
                                int pic = candidate.getWidth() * candidate.getHeight();
                                float ratioDiff = Math.abs(((float) candidate.getWidth()) / candidate.getHeight() - previewRatio);
                                if (ratioDiff < 0.4 && pic < 1048576) {
                                    if (foundSize == null || Math.abs(pic - previewSize) < Math.abs((foundSize.getWidth() * foundSize.getHeight()) - previewSize)) {
                                        foundSize = candidate;
                                    }
                                }
                            }
                        }
                    }
                    if (foundSize != null) {
                        bestSize = foundSize;
                    }
                    // Up to 3 images may be held at once; frames are delivered to a mode-0
                    // CameraImageListener on manager.handler.
                    ImageReader newInstance = ImageReader.newInstance(bestSize.getWidth(), bestSize.getHeight(), 35, 3);
                    newInstance.setOnImageAvailableListener(new CameraImageListener(0, manager), manager.handler);
                    manager.imageReader = newInstance;
                    Surface surface = newInstance.getSurface();
                    builder.addTarget(surface);
                    // Stored before the session is requested, because the mode-0
                    // CameraSessionCallback reads manager.requestBuilder when the session is
                    // configured and starts the repeating request from it.
                    manager.requestBuilder = builder;
                    List<Surface> singletonListOf = RxRuntime.singletonListOf(surface);
                    Handler handler = manager.handler;
                    // The reader surface is the only output, so preview frames reach the app
                    // solely through onImageAvailable.
                    camera.createCaptureSession(singletonListOf, manager.sessionCallback, handler);
                    com.tencent.mars.xlog.Log.f("MicroMsg.Kids.Camera2Mgr",
                            "onOpened id " + camera.getId() + " isFront " + manager.isFront + " size " + bestSize + " range " + range, null);
                    String id = camera.getId();
                    AndroidUtils.checkNotNullMessage(id, "camera.id");
                    // The id is recorded, and the listener told, only after the session request
                    // returned without throwing.
                    manager.cameraId = id;
                    VoipCameraManager voipCameraManager = manager.listener;
                    if (voipCameraManager != null) {
                        voipCameraManager.onCameraOpened(camera.getId());
                    }
                    return;
                }
                default: {
                    AndroidUtils.requireNonNullNamed(camera, "camera");
                    Camera2Control control = (Camera2Control) owner;
                    control.cameraDevice = camera;
                    Handler handler = control.cameraHandler;
                    if (handler != null) {
                        // Without a camera handler nothing is scheduled; otherwise the follow-up
                        // runs 500 ms after the open on that handler's thread.
                        handler.postDelayed(new DispatchRunnable(control, 1, 4), 500L);
                    }
                    return;
                }
            }
        } catch (CameraAccessException e) {
            // rethrowUnchecked never returns; T is inferred as an unchecked type here, so the
            // CameraAccessException propagates as is without a throws clause, and the throw
            // keyword only satisfies the compiler.
            throw rethrowUnchecked(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

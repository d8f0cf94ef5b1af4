/*
 * Supplies a Boolean camera check in one of two modes and serves as a lazy initializer through
 * get(). Mode 0 asks the package manager whether any camera feature exists. If one does, it also
 * asks the camera service whether it lists at least one camera id, and it logs and falls back to
 * false if that throws. Mode 1 takes the mode-0 result, read through the cached value in
 * DeviceInfo, and also requires that the model is not ALX-AL10.
 */
package device.info;

import android.hardware.camera2.CameraManager;
import android.os.Build;

import app.rx.RxRuntime;

import app.util2.AndroidUtils;

import collections.BaseCallback;

import com.tencent.mars.xlog.Log;

import result.Failure;
import result.Results;

import functions.ValueProvider;

public final class CameraSupport extends BaseCallback implements ValueProvider {
    public final int mode;

    public static final CameraSupport CAMERA_CHECK = new CameraSupport(0);
    public static final CameraSupport SPECIAL_CHECK = new CameraSupport(1);

    public CameraSupport(int mode) {
        this.mode = mode;
    }


   @Override
    public Object get() {
        return mode != 0 ? isSupported() : isSupported();
    }

    public final Boolean isSupported() {
        if (this.mode != 0) {
            return Boolean.valueOf(DeviceInfo.isCameraSupported() && !AndroidUtils.objectsEqual(Build.MODEL, "ALX-AL10"));
        }

        boolean hasFeature = AndroidUtils.baseContext.getPackageManager().hasSystemFeature("android.hardware.camera.any");
        Boolean boolValue = Boolean.FALSE;

        if (hasFeature) {
            Object result;
            try {
                CameraManager cameraManager = (CameraManager) AndroidUtils.baseContext.getSystemService("camera");
                // A null manager gives a null id list, and a null or empty list counts as
                // unsupported.
                String[] cameraIds = (cameraManager != null) ? cameraManager.getCameraIdList() : null;
                result = Boolean.valueOf(cameraIds != null && cameraIds.length != 0);
            } catch (Throwable t) {
                result = new Failure(t);
            }

            Throwable error = Results.exceptionOrNull(result);
            if (error != null) {
                Log.e("MicroMsg.Kids.DeviceInfo", "supportCamera " + error.getMessage());
                result = boolValue;
            }
            boolValue = (Boolean) result;
        }

        return boolValue;
    }
}

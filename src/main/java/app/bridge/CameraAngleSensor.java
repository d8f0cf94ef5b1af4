/*
 * Tracks the device's rotation in 90-degree steps from accelerometer events, and holds the camera
 * sensor orientation that Camera2Control.startPreview stores in cameraOrientation. getAngle and
 * screenCoordinateTransform choose per-camera orientation rules from AppUtils.isMediatekPlatform
 * and DeviceInfo.isSpecialDevice. When deviceAngle changes, each listener in angleListeners gets a
 * log line.
 */
package app.bridge;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.tencent.mars.xlog.Log;
import com.tencent.wechatkids.ui.camera.CameraActivity;

import java.util.List;

import app.camera.ServiceProvider;
import app.keepalive.KeepAliveHelper;
import app.support.AppUtils;
import device.info.DeviceInfo;
import kotlin.Lazy;
import kotlin.LazyKt;
public final class CameraAngleSensor implements SensorEventListener {
    public static final Lazy sensorInstance = LazyKt.lazy(ServiceProvider.TASK_QUEUE);

    public int cameraOrientation;
    public int deviceAngle;

    public final Lazy angleListeners = LazyKt.lazy(ServiceProvider.CLOCK);

    /**
     * When the platform check returns 1, the result is true only for camera 1 with flag false.
     * Otherwise camera 0 returns flag on special devices and !flag elsewhere, and every other
     * camera returns false.
     */
    public static boolean screenCoordinateTransform(final int cameraId, final boolean flag) {
        if (AppUtils.isMediatekPlatform() == 1) {
            return cameraId == 1 && !flag;
        }
        if (cameraId == 0) {
            if (DeviceInfo.isSpecialDevice()) {
                return flag;
            }
            return !flag;
        }
        return false;
    }

    /**
     * deviceAngle is only logged. On special devices the primary camera is forced to 180 with flag
     * or 0 without, and the secondary camera to 0. On other devices flag returns 0 at once.
     * Otherwise the stored cameraOrientation is reduced mod 360, so 270 stays 270.
     */
    public final int getAngle(final int cameraId, final boolean flag) {
        // Which camera index gets the fixed orientation depends on the platform
        int primaryCamera = 1;
        int secondaryCamera;
        if (AppUtils.isMediatekPlatform() > 1) {
            secondaryCamera = 1;
            primaryCamera = 0;
        } else {
            secondaryCamera = 0;
        }
        int cameraOrientation = this.cameraOrientation;
        if (DeviceInfo.isSpecialDevice()) {
            if (cameraId == primaryCamera) {
                cameraOrientation = flag ? 180 : 0;
            }
            if (cameraId == secondaryCamera) {
                KeepAliveHelper.logWithCode(cameraOrientation, "origin cameraOrientation: ", "MicroMsg.Kids.CameraAngleSensor");
                cameraOrientation = 0;
            }
        } else if (flag) {
            return 0;
        }
        Log.f("MicroMsg.Kids.CameraAngleSensor", "getAngle: deviceAngle: " + this.deviceAngle, null);
        Log.f("MicroMsg.Kids.CameraAngleSensor", "getAngle: cameraOrientation: " + cameraOrientation, null);
        KeepAliveHelper.logWithCode(0, "getAngle: orientation: ", "MicroMsg.Kids.CameraAngleSensor");
        if (cameraId == 0) {
            return cameraOrientation % 360;
        }
        return (cameraOrientation + 360) % 360;
    }

    @Override
    public final void onAccuracyChanged(final Sensor sensor, final int accuracy) {
    }

    @Override
    public final void onSensorChanged(final SensorEvent sensorEvent) {
        // Type 1 is Sensor.TYPE_ACCELEROMETER. The stronger axis decides: when |x| > |y|, x = 9.5
        // gives 270 and x = -9.5 gives 90. When y is stronger, above 7 gives 0 and below -7 gives
        // 180. Weaker readings give 0.
        if (sensorEvent != null && 1 == sensorEvent.sensor.getType()) {
            final float[] values = sensorEvent.values;
            final float x = values[0];
            final float y = values[1];
            int angle;
            if (Math.abs(x) > Math.abs(y)) {
                if (x > 4.0f) {
                    angle = 270;
                } else if (x < -4.0f) {
                    angle = 90;
                } else {
                    angle = 0;
                }
            } else if (y > 7.0f) {
                angle = 0;
            } else if (y < -7.0f) {
                angle = 180;
            } else {
                angle = 0;
            }
            if (this.deviceAngle != angle) {
                this.deviceAngle = angle;
                // Listeners must be CameraActivity instances or the cast throws.
                for (final Object listener : (List<Object>) this.angleListeners.getValue()) {
                    ((CameraActivity) listener).getClass();
                    Log.f("MicroMsg.Kids.CameraActivity", "onAngleChange:" + angle, null);
                }
            }
        }
    }
}

package camera;

/**
 * What the camera screen is to the device-angle sensor: CameraActivity adds itself to
 * CameraAngleSensor's angleListeners while shown, and the sensor tells each listener of a new angle
 * (it logs "onAngleChange:"). The sensor reaches the listener through its class, so the type has no
 * methods of its own.
 */
public interface CameraCallback {
}

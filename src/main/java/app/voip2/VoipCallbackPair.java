/*
 * Pairs the camera manager with a camera listener, letting playback code read the manager's state
 * and the listener.
 */
package app.voip2;

public final class VoipCallbackPair {
    public final VoipCameraManager manager;
    public final CameraListener target;

    public VoipCallbackPair(VoipCameraManager voipCameraManager, CameraListener cameraListener) {
        this.manager = voipCameraManager;
        this.target = cameraListener;
    }
}

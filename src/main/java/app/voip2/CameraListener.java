package app.voip2;

/**
 * The screen that hosts a call's devices (VoipActivity): VoipCameraManager and the media workers
 * hold it and hand it camera state and frames.
 */
public interface CameraListener {
}

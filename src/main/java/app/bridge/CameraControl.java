/*
 * Camera operations implemented by Camera2Control and forwarded by CameraFragment to whichever
 * implementation it picked.
 */
package app.bridge;

import android.content.Context;
import android.view.TextureView;

import io.reactivex.Observable;

public interface CameraControl {
    boolean hasMultipleCameras();
    boolean switchCamera();
    int getState();
    int[] getAfModes();
    int getFlashMode();
    int[] getFlashModes();
    void setFlashMode(Integer mode);
    boolean prepare(Context context, TextureView view);
    Observable getFrames();

}

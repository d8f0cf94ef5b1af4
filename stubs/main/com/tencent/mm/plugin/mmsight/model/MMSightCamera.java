// Stand-in for the media SDK's capture camera (MMSightCamera), which is not available here: the
// android.hardware.Camera it drives, whether its preview runs, the last preview frame (NV21) with
// its rotation, and the sizes a picture is taken at. Only what the app's click dispatcher uses.
package com.tencent.mm.plugin.mmsight.model;

import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.Size;

import app.sight.CameraState;

public class MMSightCamera {
    public Camera camera;
    public boolean isPreviewing;
    public boolean isFrontCamera;
    public boolean isCapturing;
    public CameraState status = CameraState.Preview;
    public byte[] currentFrameData;
    public final FrameInfo frameInfo = new FrameInfo();
    public Size previewSize;
    public Point pictureSize;
    public Rect cropRect;
    public boolean isCropEnabled;
    public Point cropSize;

    public static class FrameInfo {
        /** Rotation of currentFrameData, in degrees. */
        public int rotation;
    }

    /** The mounting angle of the open camera, 0 without one. */
    public int getCameraOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        int wanted = isFrontCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == wanted) {
                return info.orientation;
            }
        }
        return 0;
    }

    /** Closes the open camera and turns to the other facing (the SDK's preview, not here, opens it). */
    public void switchCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        isPreviewing = false;
        isFrontCamera = !isFrontCamera;
    }
}

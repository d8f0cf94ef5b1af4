// Stand-in for a piece of the media SDK's sight capture (mmsight), which is not available here; the
// decompiled app code names it app.capture.PictureCallback. It receives a taken picture (an NV21
// frame from the shared YUV pool, its size, rotation and the device angle) for the capture screen:
// the picture becomes the screen's captured image and the screen shows the photo result (state 3).
// Without a frame the screen goes back from "taking" (7) to the state it had before the capture.
package app.capture;

import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import buffers.YuvBufferPool;
import com.tencent.mm.plugin.mmsight.ui.SightCaptureUI;

import java.io.ByteArrayOutputStream;

public class PictureCallback {
    public final int previousState;
    public final SightCaptureUI ui;

    public PictureCallback(int previousState, SightCaptureUI ui) {
        this.previousState = previousState;
        this.ui = ui;
    }

    public void onPictureTaken(byte[] data, int width, int height, int rotation, int deviceDegree) {
        ui.isTakingPicture = false;
        if (data == null || width <= 0 || height <= 0) {
            if (ui.currentState == 7) {
                ui.updateState(previousState);
            }
            return;
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        new YuvImage(data, ImageFormat.NV21, width, height, null).compressToJpeg(new Rect(0, 0, width, height), 90, jpeg);
        YuvBufferPool.pool.release(data);
        byte[] bytes = jpeg.toByteArray();
        ui.capturedImage = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        ui.capturedRotation = rotation;
        ui.updateState(3);
    }
}

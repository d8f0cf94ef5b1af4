package app.bridge;

import android.hardware.Camera;

import com.tencent.mars.xlog.c_2;

/**
 * Only logs that raw data arrived; the bytes are ignored.
 */
public final class RawPictureLogCallback implements Camera.PictureCallback {
    @Override
    public final void onPictureTaken(byte[] bArr, Camera camera) {
        c_2.f("MicroMsg.Kids.Camera1Control", "onPictureTaken: raw", null);
    }
}

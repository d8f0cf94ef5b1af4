/*
 * Raw-picture callback for the legacy camera that only logs; the raw bytes are ignored.
 */
package app.bridge;

import android.hardware.Camera;

import com.tencent.mars.xlog.Log;

public final class RawPictureLogCallback implements Camera.PictureCallback {
    @Override
    public final void onPictureTaken(byte[] bArr, Camera camera) {
        Log.f("MicroMsg.Kids.Camera1Control", "onPictureTaken: raw", null);
    }
}

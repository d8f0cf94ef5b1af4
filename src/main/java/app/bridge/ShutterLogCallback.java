/*
 * Legacy camera shutter callback that only writes a log line when the shutter fires.
 */
package app.bridge;

import android.hardware.Camera;

import com.tencent.mars.xlog.Log;

public final class ShutterLogCallback implements Camera.ShutterCallback {
    @Override
    public final void onShutter() {
        Log.f("MicroMsg.Kids.Camera1Control", "onShutter: ", null);
    }
}

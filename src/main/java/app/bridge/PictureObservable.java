/*
 * Starts a picture capture when a subscriber arrives, for either camera path, chosen by
 * $initialized. With 0 it queues the error handler on a Camera1Control, sets state 5 and calls
 * takePicture; with any other value it queues it on a Camera2Control and starts
 * captureStillPicture.
 */
package app.bridge;

import android.hardware.camera2.CameraAccessException;

import com.tencent.mars.xlog.Log;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import observer.PictureObserver;
import picture.PictureErrorHandler;

public final class PictureObservable {
    public final int $initialized;
    public final CameraControl owner;

    public PictureObservable(CameraControl cameraControl, int i) {
        this.$initialized = i;
        this.owner = cameraControl;
    }

    public final void subscribe(PictureErrorHandler action) throws CameraAccessException {
        if (this.$initialized != 0) {
            Camera2Control camera2Control = (Camera2Control) this.owner;
            camera2Control.pendingCallbacks.add(action);
            camera2Control.captureStillPicture();
            return;
        }
        Camera1Control camera1Control = (Camera1Control) this.owner;
        camera1Control.pictureObservers.add(action);
        camera1Control.state = 5;
        Log.f("MicroMsg.Kids.Camera1Control", "PictureObservable set state taking", null);
        try {
            Camera1Control.takePicture(camera1Control);
        } catch (Exception e) {
            // When takePicture throws, state moves to 6 and only the oldest queued observer is
            // removed and told about the error.
            camera1Control.state = 6;
            Log.j("MicroMsg.Kids.Camera1Control", "takePicture err " + e, null);
            ArrayList<PictureObserver> arrayList = camera1Control.pictureObservers;
            if (!arrayList.isEmpty()) {
                // Report the failure to the oldest waiting observer.
                PictureObserver observer = (PictureObserver) CollectionsKt.first(arrayList);
                arrayList.remove(observer);
                ((PictureErrorHandler) observer).onError(e);
            }
        }
    }
}

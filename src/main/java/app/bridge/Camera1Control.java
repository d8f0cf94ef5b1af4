/*
 * Drives a camera through the legacy android.hardware.Camera API behind the CameraControl
 * interface. prepare must run first: it stores the application context and a CameraManager,
 * attaches the surface listener to the TextureView and picks camera parameters from the view size.
 * switchCamera chooses a camera id with the opposite facing, then queues work on a background
 * HandlerThread, which it starts on first use. A capture starts when a PictureObservable from
 * getFrames is subscribed: it queues an observer, sets state to 5 and calls takePicture, and state
 * becomes 6 once the picture arrives or the call fails. Flash and autofocus modes are not
 * supported by this class.
 */
package app.bridge;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.TextureView;

import com.tencent.mars.xlog.Log;

import java.util.ArrayList;

import app.keepalive.KeepAliveHelper;
import app.media.DispatchRunnable;
import camera.SurfaceTextureHandler;
import camera2.CameraPolicy;
import observer.PictureObserver;
import picture.PictureSource;
import io.reactivex.Observable;

public final class Camera1Control implements CameraControl {
    public Context appContext;
    /**
     * The only shown write is in switchCamera, which clears it before the camera is closed;
     * volatile makes the change visible to the handler thread.
     */
    public volatile boolean running;
    public boolean initialized;
    public TextureView textureView;
    public int surfaceWidth;
    public int surfaceHeight;
    /**
     * Created lazily by switchCamera, together with the handler on its looper, so handler stays
     * null until the first switch.
     */
    public volatile HandlerThread handlerThread;
    public Handler handler;
    public Camera camera;
    public CameraManager cameraManager;
    /**
     * prepare replaces this object, while switchCamera edits its cameraId, facing and orientation
     * in place.
     */
    public Param1Policy paramPolicy = CameraPolicy.defaultParams();
    /**
     * Values set in the shown code: 1 after the first prepare, 5 while a picture is being taken, 6
     * once it is taken or taking it failed.
     */
    public int state = 1;
    /**
     * Observers waiting for a picture, oldest first; PictureObservable appends to it and on a
     * takePicture failure removes the first entry.
     */
    public final ArrayList<PictureObserver> pictureObservers = new ArrayList<>();
    public final SurfaceTextureHandler surfaceListener = new SurfaceTextureHandler(1, this);

    /**
     * Synchronizing on the controller keeps two capture requests from overlapping. Nothing happens
     * when no camera is open, and an exception from Camera.takePicture reaches the caller, where
     * PictureObservable catches it.
     */
    public static final void takePicture(Camera1Control camera1Control) {
        synchronized (camera1Control) {
            Log.f("MicroMsg.Kids.Camera1Control", "device take", null);
            Camera camera = camera1Control.camera;
            if (camera != null) {
                // The shutter and raw callbacks only log; TakenPictureCallback gets the JPEG bytes
                // and moves state to 6.
                camera.takePicture(new ShutterLogCallback(), new RawPictureLogCallback(),
                        new TakenPictureCallback(camera1Control));
            }
        }
    }

    @Override
    public final int[] getAfModes() {
        // No autofocus modes are listed on this path, so callers get null.
        return null;
    }

    /**
     * Flash requests are ignored on this path.
     */
    @Override
    public final void setFlashMode(Integer num) {
    }

    @Override
    public final boolean prepare(Context context, TextureView textureView) {
        // Only the first call sets up the context and resets state to 1; later calls keep the
        // current state.
        if (!this.initialized) {
            this.appContext = context.getApplicationContext();
            this.initialized = true;
            this.state = 1;
            Log.f("MicroMsg.Kids.Camera1Control", "prepare set state preview", null);
        }
        // The camera2 CameraManager is used here only to select parameters for the legacy camera.
        if (this.cameraManager == null) {
            this.cameraManager = (CameraManager) context.getSystemService("camera");
        }
        this.textureView = textureView;
        textureView.setSurfaceTextureListener(this.surfaceListener);
        // The view size at call time drives the choice; a view that has not been laid out yet
        // reports 0 by 0.
        this.paramPolicy = CameraPolicy.selectCameraParams(this.cameraManager, textureView.getWidth(),
                textureView.getHeight());
        KeepAliveHelper.logWithCode(this.paramPolicy.cameraId, "prepare paramPolicy", "MicroMsg.Kids.Camera1Control");
        // Returns false when the selection found no camera (cameraId -1).
        return !(this.paramPolicy.cameraId == -1);
    }

    public final int getOrientation() {
        Param1Policy param1Policy = this.paramPolicy;
        // Example: a back camera with orientation 270 gives 270; a front camera with orientation
        // 270 gives (360 - 270) % 360 = 90, and with orientation 0 it gives 0.
        int i = param1Policy.orientation % 360;
        if (param1Policy.facing == 1) {
            // Front camera images are mirrored, so the rotation runs the other way.
            i = (360 - i) % 360;
        }
        KeepAliveHelper.logWithCode(i, "getOrientation ", "MicroMsg.Kids.Camera1Control");
        return i;
    }

    @Override
    public final boolean switchCamera() {
        Param1Policy param1Policy = this.paramPolicy;
        // Facing 1 is the front camera and 0 the back camera, so this aims for the side not in
        // use.
        int targetFacing = param1Policy.facing == 1 ? 0 : 1;
        int numberOfCameras = Camera.getNumberOfCameras();
        Log.f("MicroMsg.Kids.Param1Policy", "target face " + targetFacing, null);
        Log.f("MicroMsg.Kids.Param1Policy", "cameraNum " + numberOfCameras, null);
        int newCameraId = -1;
        if (numberOfCameras > 0) {
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            // The lowest camera id with the target facing wins.
            for (int i = 0; i < numberOfCameras; i++) {
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraInfo.facing == targetFacing) {
                    newCameraId = i;
                    break;
                }
            }
            if (newCameraId == -1) {
                // No camera with the wanted facing: fall back to the next camera id.
                newCameraId = param1Policy.cameraId + 1;
                if (newCameraId >= numberOfCameras) {
                    newCameraId = numberOfCameras != 0 ? 0 : -1;
                }
            }
        } else {
            Log.j("MicroMsg.Kids.Param1Policy", "no camera", null);
        }
        KeepAliveHelper.logWithCode(newCameraId, "reverse newCameraId ", "MicroMsg.Kids.Camera1Control");
        // When no camera is available, it returns before touching the running camera or the
        // handler.
        if (newCameraId == -1) {
            return false;
        }
        Log.f("MicroMsg.Kids.Camera1Control", "closeCamera", null);
        this.running = false;
        Handler handler = this.handler;
        if (handler != null) {
            // Queued handler work is dropped first, so the DispatchRunnable posted next runs
            // before anything else on the handler thread.
            handler.removeCallbacksAndMessages(null);
        }
        Handler handler2 = this.handler;
        if (handler2 != null) {
            handler2.post(new DispatchRunnable(this, 1, 3));
        }
        CameraPolicy.cameraHolder();
        TextureView view = this.textureView;
        // Clears the view's surface texture, or passes null when there is no view.
        CameraPolicy.clearSurface(view != null ? view.getSurfaceTexture() : null);
        Param1Policy policy = this.paramPolicy;
        // facing and orientation are refreshed from the new id, so getOrientation and the next
        // switch use the new camera.
        policy.cameraId = newCameraId;
        Camera.CameraInfo cameraInfo2 = new Camera.CameraInfo();
        Camera.getCameraInfo(policy.cameraId, cameraInfo2);
        policy.facing = cameraInfo2.facing;
        policy.orientation = cameraInfo2.orientation;
        // On the first switch the handler is still null, so the runnable above was not posted; the
        // thread and handler are created here before addCallback.
        if (this.handlerThread == null) {
            this.handlerThread = new HandlerThread("cameraHandleThread");
            HandlerThread handlerThread = this.handlerThread;
            if (handlerThread != null) {
                handlerThread.start();
                this.handler = new Handler(handlerThread.getLooper());
            }
        }
        // This runnable is queued after the one posted before the surface was cleared, so the
        // handler thread runs them in that order.
        addCallback();
        CameraPolicy.cameraHolder();
        return true;
    }

    public final void addCallback() {
        Log.f("MicroMsg.Kids.Camera1Control", "add callback " + (this.handler != null), null);
        Handler handler = this.handler;
        // Does nothing when the handler thread has not been created yet.
        if (handler != null) {
            handler.post(new DispatchRunnable(this, 0, 3));
        }
    }

    @Override
    public final int getState() {
        return this.state;
    }

    @Override
    public final int[] getFlashModes() {
        return null;
    }

    @Override
    public final int getFlashMode() {
        return 0;
    }

    @Override
    public final Observable getFrames() {
        // Each call wraps a new PictureObservable of kind 0 for this controller, so every
        // subscription starts its own capture.
        return new PictureSource(new PictureObservable(this, 0));
    }

    @Override
    public final boolean hasMultipleCameras() {
        // True only when the device reports more than one camera.
        return Camera.getNumberOfCameras() > 1;
    }
}

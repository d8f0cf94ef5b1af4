package app.camera;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Size;

import app.voip2.VoipCameraManager;

/**
 * The camera of a video call (camera2). start opens the front camera (else the first one) on its
 * own thread; CameraDeviceCallback(0) builds the YUV ImageReader and the preview session on open,
 * CameraSessionCallback(0) starts the repeating request, and CameraImageListener(0) hands every
 * frame to the listener (VoipCameraManager.onCameraRecvVideoData). The one instance is the
 * ServiceLocator's service.
 */
public final class Camera2Manager implements AppState {

    /** The frame size the reader aims at: the size with a close aspect and area is chosen. */
    public static final Size defaultSize = new Size(640, 480);

    private static final String TAG = "MicroMsg.Kids.Camera2Mgr";

    public CameraDevice cameraDevice;
    /** The open camera's id, "" while none is open. */
    public String cameraId = "";
    public CameraCaptureSession captureSession;
    public CaptureRequest.Builder requestBuilder;
    public ImageReader imageReader;
    public boolean isFront;
    public int sensorOrientation;
    public Handler handler;
    public VoipCameraManager listener;
    public final CameraSessionCallback sessionCallback = new CameraSessionCallback(0, this);
    public final CameraDeviceCallback deviceCallback = new CameraDeviceCallback(0, this);

    private Context context;
    private HandlerThread thread;

    public Camera2Manager() {
    }

    public CameraManager getCameraManager() {
        return (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }

    /** Opens the front camera (the first camera when there is no front one) for listener. */
    public synchronized void start(Context context, VoipCameraManager listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
        try {
            String[] ids = getCameraManager().getCameraIdList();
            String chosen = null;
            for (String id : ids) {
                Integer facing = getCameraManager().getCameraCharacteristics(id).get(CameraCharacteristics.LENS_FACING);
                if (facing != null && facing == CameraCharacteristics.LENS_FACING_FRONT) {
                    chosen = id;
                    break;
                }
            }
            if (chosen == null && ids.length > 0) {
                chosen = ids[0];
            }
            if (chosen == null) {
                com.tencent.mars.xlog.Log.c(TAG, "start: no camera", null);
                return;
            }
            open(chosen);
        } catch (CameraAccessException | SecurityException | IllegalArgumentException e) {
            com.tencent.mars.xlog.Log.c(TAG, "start fail: " + e.getMessage(), null);
        }
    }

    /** Closes the open camera and opens the next one in the id list. */
    public synchronized void switchCamera() {
        if (context == null) {
            return;
        }
        try {
            String[] ids = getCameraManager().getCameraIdList();
            if (ids.length < 2) {
                return;
            }
            int index = 0;
            for (int i = 0; i < ids.length; i++) {
                if (ids[i].equals(cameraId)) {
                    index = (i + 1) % ids.length;
                    break;
                }
            }
            String next = ids[index];
            close();
            open(next);
        } catch (CameraAccessException | SecurityException | IllegalArgumentException e) {
            com.tencent.mars.xlog.Log.c(TAG, "switchCamera fail: " + e.getMessage(), null);
        }
    }

    private void open(String id) throws CameraAccessException {
        if (thread == null) {
            thread = new HandlerThread("Camera2Mgr");
            thread.start();
            handler = new Handler(thread.getLooper());
        }
        com.tencent.mars.xlog.Log.f(TAG, "openCamera " + id, null);
        getCameraManager().openCamera(id, deviceCallback, handler);
    }

    /** Stops the preview and closes camera and reader; the thread stays for the next start. */
    public synchronized void close() {
        if (captureSession != null) {
            captureSession.close();
            captureSession = null;
        }
        if (cameraDevice != null) {
            cameraDevice.close();
            cameraDevice = null;
        }
        if (imageReader != null) {
            imageReader.close();
            imageReader = null;
        }
        requestBuilder = null;
        cameraId = "";
    }

    /** True when there is more than one camera to switch between. */
    public boolean canSwitch(Context context) {
        try {
            CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            return manager != null && manager.getCameraIdList().length > 1;
        } catch (CameraAccessException e) {
            return false;
        }
    }

    /** The clockwise angle the frames must be turned by to stand upright: the sensor's orientation. */
    public int rotation() {
        return sensorOrientation;
    }

    /** Front camera frames are shown mirrored. */
    public boolean isMirror() {
        return isFront;
    }

    public String getCurrentCameraId() {
        return cameraId;
    }

    @Override
    public String getTag() {
        return TAG;
    }

    /** Closes the camera and forgets the listener. */
    @Override
    public synchronized void reset() {
        close();
        listener = null;
    }

    @Override
    public boolean isActive() {
        return cameraDevice != null;
    }
}

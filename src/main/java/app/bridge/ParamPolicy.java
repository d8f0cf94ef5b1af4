/*
 * Holds Camera2 parameters for one camera: its string id, preview and picture sizes, lens facing,
 * flash type and target frame-rate range, all mutable and read or updated by Camera2Control. An
 * empty cameraId means no camera was chosen.
 */
package app.bridge;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.util.Range;
import android.util.Size;


import com.tencent.mars.xlog.Log;

import app.util.AppHelpers;

public final class ParamPolicy extends PolicyBase {

    public static final int UNSET;

    public String cameraId;

    public Size previewSize;

    public Size pictureSize;

    public int lensFacing;

    public int flashType;

    public Range fpsRange;

    static {
        UNSET = 0;
    }

    public ParamPolicy(final String cameraId, final Size previewSize, final Size pictureSize, final int lensFacing, final int flashType) {
        this.cameraId = cameraId;
        this.previewSize = previewSize;
        this.pictureSize = pictureSize;
        this.lensFacing = lensFacing;
        this.flashType = flashType;
    }

    /**
     * Reads characteristics for the current cameraId, then stores a preview size and a new
     * fpsRange. Note the size search takes height before width. If any step throws, neither field
     * changes and the exception is rethrown unchecked.
     */
    public final void adjustPreviewSize(final CameraManager cameraManager, final int width, final int height) {
        try {
            Log.f("MicroMsg.Kids.ParamPolicy", app.text.StringBuilders.create("adjustPreviewSize ", width, " ", height, " ").toString(), null);
            final CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);
            final Size previewSize = AppHelpers.findPreviewSize(characteristics, height, width);
            fpsRange = AppHelpers.chooseFpsRange(characteristics);
            this.previewSize = previewSize;
        } catch (final Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}

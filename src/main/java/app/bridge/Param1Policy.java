/*
 * Holds parameters for the older android.hardware.Camera API: camera id, facing, view size, and
 * the chosen preview size, picture size and frame-rate range. configure reads the camera's
 * supported lists, picks both sizes by the view's width-to-height ratio, and picks a frame-rate
 * range by its bounds.
 */
package app.bridge;

import android.hardware.Camera;

import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.keepalive.KeepAliveHelper;
import app.media3.Size2D;
import camera2.CameraPolicy;

public final class Param1Policy extends PolicyBase {

    public static final int DEFAULT_VALUE;

    public int[] fpsRange;

    public int orientation;

    public int cameraId;

    public Size2D previewSize;

    public Size2D pictureSize;

    public int facing;

    public int viewHeight;

    public int viewWidth;

    static {
        DEFAULT_VALUE = 0;
        new CameraPolicy();
    }

    /**
     * Note the argument order: viewHeight comes before viewWidth.
     */
    public Param1Policy(final int cameraId, final Size2D previewSize, final Size2D pictureSize, final int facing, final int viewHeight, final int viewWidth) {
        this.cameraId = cameraId;
        this.previewSize = previewSize;
        this.pictureSize = pictureSize;
        this.facing = facing;
        this.viewHeight = viewHeight;
        this.viewWidth = viewWidth;
    }

    /**
     * Both sizes use the same ratio viewWidth / viewHeight; for example 1080 by 1920 gives 0.5625.
     * fpsRange is null when the camera lists no ranges.
     */
    public final void configure(final Camera camera) {
        final List<Camera.Size> previewSizes = camera.getParameters().getSupportedPreviewSizes();
        this.previewSize = CameraPolicy.choosePreviewSize(previewSizes, viewWidth / (float) viewHeight);
        final List<Camera.Size> pictureSizes = camera.getParameters().getSupportedPictureSizes();
        this.pictureSize = CameraPolicy.choosePreviewSize(pictureSizes, viewWidth / (float) viewHeight);
        final List supportedPreviewFpsRange = camera.getParameters().getSupportedPreviewFpsRange();
        int[] selected = null;
        if (!supportedPreviewFpsRange.isEmpty()) {
            // Keep the ranges whose lower bound is closest to 10
            final ArrayList<int[]> candidates = new ArrayList<>();
            int minDiff = Integer.MAX_VALUE;
            for (final int[] range : (List<int[]>) supportedPreviewFpsRange) {
                Log.f("MicroMsg.Kids.Param1Policy", KeepAliveHelper.insertString("range low ", range[0], range[1], " high "), null);
                final int diff = Math.abs(range[0] - 10);
                if (diff < minDiff) {
                    candidates.clear();
                    candidates.add(range);
                    minDiff = diff;
                    continue;
                }
                if (diff == minDiff) {
                    candidates.add(range);
                }
            }
            // Among those, take the one with the smallest upper bound
            final Iterator<int[]> iterator = candidates.iterator();
            int[] best = null;
            if (iterator.hasNext()) {
                best = iterator.next();
                if (iterator.hasNext()) {
                    int bestHigh = best[1];
                    do {
                        final int[] next = iterator.next();
                        final int high = next[1];
                        if (bestHigh > high) {
                            best = next;
                            bestHigh = high;
                        }
                    } while (iterator.hasNext());
                }
            }
            // Example: ranges {7500, 30000}, {15000, 15000} and {7500, 20000} are 7490, 14990 and
            // 7490 away from 10. The first and third are kept, and {7500, 20000} wins on its upper
            // bound. On equal upper bounds the earlier range stays.
            selected = best;
        }
        this.fpsRange = selected;
    }
}

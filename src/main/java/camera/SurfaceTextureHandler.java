/*
 * Relays TextureView surface callbacks to a camera controller chosen by kind. Kind 1 casts owner
 * to Camera1Control, any other non-zero kind casts it to Camera2Control, and kind 0 makes every
 * callback throw. The available and size-changed events copy the new size into the controller.
 * Only the available event also runs a deferred start or pending request.
 */
package camera;

import app.bridge.Camera1Control;
import app.bridge.Camera2Control;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import app.util2.AndroidUtils;


import com.tencent.mars.xlog.Log;

/**
 * {@link TextureView.SurfaceTextureListener} that forwards surface events to the
 * owning camera controller.
 *
 * <p>The owner type is chosen by {@code kind}:</p>
 * <ul>
 *   <li>{@code 0}: no handler, every callback throws</li>
 *   <li>{@code 1}: {@link Camera1Control}</li>
 *   <li>any other value: {@link Camera2Control}</li>
 * </ul>
 */
public final class SurfaceTextureHandler implements TextureView.SurfaceTextureListener {

    /** Owner discriminator: 0 = none, 1 = {@link Camera1Control}, else {@link Camera2Control}. */
    public final int kind;
    /**
     * Controller the callbacks write to; its runtime type must match kind, or the cast inside a
     * callback throws ClassCastException.
     */
    public final Object owner;

    public SurfaceTextureHandler(int kind, Object owner) {
        super();
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // kind 0 never returns: it throws IllegalStateException. The surface null check is only
        // reached for kinds 1 and above.
        if (kind == 0) {
            // kind 0 has no handler here
            throw new IllegalStateException("no camera control for surface events");
        }
        AndroidUtils.requireNonNullNamed(surface, "surface");
        // On the Camera2 path the size is always stored, but adjustPreviewSize is skipped while
        // cameraManager is null.
        if (kind != 1) {
            Camera2Control controller = (Camera2Control) owner;
            controller.previewWidth = width;
            controller.previewHeight = height;
            Log.f("MicroMsg.Kids.Camera2Control", "onSurfaceTextureAvailable with " + width + " height " + height, null);
            if (controller.cameraManager != null) {
                controller.paramPolicy.adjustPreviewSize(controller.cameraManager, width, height);
            }
            // pendingStart is cleared before startPreview, so a deferred start runs once; a later
            // available event does nothing unless the flag is set again.
            if (controller.pendingStart) {
                controller.pendingStart = false;
                controller.startPreview();
            }
            return;
        }
        Camera1Control controller = (Camera1Control) owner;
        controller.surfaceWidth = width;
        controller.surfaceHeight = height;
        Log.f("MicroMsg.Kids.Camera1Control", "onSurfaceTextureAvailable with " + width + " height " + height, null);
        // Width and height are stored swapped in paramPolicy: a 1080x1920 surface gives viewWidth
        // 1920 and viewHeight 1080, while surfaceWidth and surfaceHeight keep the unswapped
        // values.
        controller.paramPolicy.viewWidth = height;
        controller.paramPolicy.viewHeight = width;
        // The running flag is cleared before addCallback, so the queued request is replayed only
        // on this event.
        if (((Camera1Control) owner).running) {
            ((Camera1Control) owner).running = false;
            Log.f("MicroMsg.Kids.Camera1Control", "do pendingRequest", null);
            ((Camera1Control) owner).addCallback();
        } else {
            Log.f("MicroMsg.Kids.Camera1Control", "no pendingRequest", null);
        }
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (kind == 0) {
            throw new IllegalStateException("no camera control for surface events");
        }
        AndroidUtils.requireNonNullNamed(surface, "surface");
        // Returning true lets the TextureView release the SurfaceTexture itself; neither
        // controller is told the surface is gone.
        return true;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        if (kind == 0) {
            throw new IllegalStateException("no camera control for surface events");
        }
        AndroidUtils.requireNonNullNamed(surface, "surface");
        // Same size bookkeeping as the available callback, including the swapped Camera1 view
        // size, but no pending start or request is run.
        if (kind != 1) {
            Camera2Control controller = (Camera2Control) owner;
            controller.previewWidth = width;
            controller.previewHeight = height;
            Log.f("MicroMsg.Kids.Camera2Control", "onSurfaceTextureSizeChanged with " + width + " height " + height, null);
            if (controller.cameraManager != null) {
                controller.paramPolicy.adjustPreviewSize(controller.cameraManager, width, height);
                return;
            }
            return;
        }
        Camera1Control controller = (Camera1Control) owner;
        controller.surfaceWidth = width;
        controller.surfaceHeight = height;
        Log.f("MicroMsg.Kids.Camera1Control", "onSurfaceTextureSizeChanged with " + width + " height " + height, null);
        controller.paramPolicy.viewWidth = height;
        controller.paramPolicy.viewHeight = width;
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
        if (kind == 0) {
            throw new IllegalStateException("no camera control for surface events");
        }
        // Frame updates are only null-checked; nothing is forwarded to either controller.
        AndroidUtils.requireNonNullNamed(surface, "surface");
    }
}

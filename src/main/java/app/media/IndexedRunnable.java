package app.media;

import android.graphics.Matrix;
import android.view.TextureView;

import app.bridge.Camera2Control;

/**
 * A task posted to a view's UI thread with one int value. Kind 5 (DispatchRunnable kind 4, the
 * Camera2 preview session) turns the preview on the control's TextureView by the preview angle
 * (0, 90, 180 or 270 degrees) about the view's centre; for 90 and 270 the buffer's width and
 * height swap on screen, so it is scaled back to the view's size.
 */
public final class IndexedRunnable implements Runnable {
    public final int value;
    public final int kind;
    public final Object target;

    public IndexedRunnable(int value, int kind, Object target) {
        this.value = value;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (kind != 5) {
            return;
        }
        TextureView view = ((Camera2Control) target).textureView;
        if (view == null || view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        float width = view.getWidth();
        float height = view.getHeight();
        float centerX = width / 2f;
        float centerY = height / 2f;
        Matrix matrix = new Matrix();
        int angle = ((value % 360) + 360) % 360;
        if (angle == 90 || angle == 270) {
            matrix.postScale(height / width, width / height, centerX, centerY);
        }
        matrix.postRotate(angle, centerX, centerY);
        view.setTransform(matrix);
    }
}

/*
 * Image-load callback that limits an AnimatedDrawable result to a single loop and ignores the
 * request listener.
 */
package app.common;

import android.graphics.drawable.Drawable;

import app.gif.AnimatedDrawable;
import app.image.DrawableCallback;
import app.request.RequestListener;

public final class DrawableCallbackImpl implements DrawableCallback {
    @Override
    public final void onResourceReady(Object obj) {
        // The cast throws ClassCastException for a non-Drawable result; other drawables pass
        // through unchanged.
        Drawable drawable = (Drawable) obj;
        if (drawable instanceof AnimatedDrawable) {
            ((AnimatedDrawable) drawable).setLoopCount(1);
        }
    }

    @Override
    public final void setRequestListener(RequestListener requestListener) {
    }
}

/*
 * Shows a delivered object in the target's ImageView as a Drawable. An AnimatedDrawable is stopped
 * right after it is set. Any other delivered type fails the cast with ClassCastException.
 */
package app.rx;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.target.ImageViewTarget;
import app.gif.AnimatedDrawable;

public final class DrawableLoadCallback extends ImageViewTarget {
    public final int position;

    public DrawableLoadCallback(int position, ImageView view) {
        super(1, view);
        this.position = position;
    }

    @Override  // ImageViewTarget
    public final  void onDelivered( Object object) {
        showDrawable((Drawable)object);
    }

    public final void showDrawable( Drawable drawable) {
         this.setDrawable( drawable);
        if (drawable instanceof AnimatedDrawable) {
            ((AnimatedDrawable)drawable).stop();
        }
    }
}

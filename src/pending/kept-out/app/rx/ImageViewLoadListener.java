/*
 * When a load finishes, the loaded object is cast to AnimatedDrawable, given the stored position,
 * and the view is made visible. Nothing happens at load start. Any other loaded type fails before
 * the view changes.
 */
package app.rx;

import android.widget.ImageView;

import app.imageload.DrawableCallback;
import app.request.RequestListener;
import app.gif.AnimatedDrawable;

public final class ImageViewLoadListener implements DrawableCallback {
    public final int position;

    public final ImageView view;

    @Override  // DrawableCallback
    public final void onLoadStart(RequestListener  request) {
    }

    public ImageViewLoadListener(int position, ImageView view) {
        this.position = position;
        this.view = view;
    }

    @Override  // DrawableCallback
    public final void onLoaded(Object object) {
        ((AnimatedDrawable)object).setPosition(this.position);
        // 0 is View.VISIBLE.
        this.view.setVisibility(0);
    }
}

package app.target;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * A Glide request listener for bitmaps told only the loaded bitmap or the failure; it never
 * consumes the event, so the request still delivers to its target.
 */
public interface DrawableCallback extends RequestListener<Bitmap> {
    void onResourceReady(Object resource);

    void onLoadFailed(GlideException e);

    @Override
    default boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource,
            boolean isFirstResource) {
        onResourceReady(resource);
        return false;
    }

    @Override
    default boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        onLoadFailed(e);
        return false;
    }
}

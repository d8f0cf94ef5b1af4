package app.drawable;

import android.graphics.drawable.Drawable;

/**
 * A {@link Drawable} that also acts as a {@link Drawable.Callback}.
 */
public abstract class CallbackDrawable extends Drawable implements Drawable.Callback {

    /**
     * Starts or stops the drawable's animation. True means running.
     */
    public abstract void setAnimating(boolean running);
}

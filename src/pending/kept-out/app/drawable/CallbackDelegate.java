/*
 * Implements Drawable.Callback by routing invalidate, schedule and unschedule requests to the
 * ObserverRegistry given at construction, through its invalidateSelf, scheduleSelf and
 * unscheduleSelf. The who argument is dropped on that path, so requests from any drawable land on
 * the same target.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

import app.graphics.ObserverRegistry;

// A non-zero mode forwards to the wrapped drawable; mode 0 forwards to a plain callback.
public final class CallbackDelegate implements Drawable.Callback {

    /**
     * Typed as Object so it can hold either kind of target, and it is cast on each call according
     * to mode.
     */
    public final Object target;
    public final int mode;

    /**
     * Sets mode to 1, so every callback takes the registry path.
     */
    public CallbackDelegate(ObserverRegistry callback) {
        mode = 1;
        target = callback;
    }

    @Override
    public final void invalidateDrawable(Drawable who) {
        if (mode != 0) {
            ((ObserverRegistry) target).invalidateSelf();
        }
    }

    @Override
    public final void scheduleDrawable(Drawable who, Runnable what, long when) {
        if (mode != 0) {
            ((ObserverRegistry) target).scheduleSelf(what, when);
        } else {
            Drawable.Callback callback = (Drawable.Callback) target;
            if (callback != null) {
                callback.scheduleDrawable(who, what, when);
            }
        }
    }

    @Override
    public final void unscheduleDrawable(Drawable who, Runnable what) {
        if (mode != 0) {
            ((ObserverRegistry) target).unscheduleSelf(what);
        } else {
            Drawable.Callback callback = (Drawable.Callback) target;
            if (callback != null) {
                callback.unscheduleDrawable(who, what);
            }
        }
    }
}

/*
 * Does one of two things on the delegate, chosen by mode. A nonzero mode calls Q.showAtLocation
 * with P and cancels any animator in d. Then, when e is true and f is non-null and laid out, P
 * starts at alpha 0 and animates to 1, with the new animator kept in d; otherwise P is made opaque
 * and visible at once. Mode 0 calls v(0) if bit 1 of C is set and v(108) if bit 4096 is set, then
 * resets B and C.
 */
package app.dialog;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.a_2;

import animation.ViewAnimations;
import animation.ViewAnimator;
import views.ViewChecks;

import java.util.WeakHashMap;

public final class ShowHideRunnable implements Runnable {
    public final int mode;
    public final a_2 host;

    public ShowHideRunnable(a_2 host, int i5) {
        this.mode = i5;
        this.host = host;
    }

    @Override
    public final void run() {
        int i5 = this.mode;
        a_2 delegate = this.host;
        if (i5 != 0) {
            delegate.Q.showAtLocation(delegate.P, 55, 0, 0);
            ViewAnimator animator = delegate.d;
            if (animator != null) {
                animator.cancel();
            }
            if (delegate.e) {
                ViewGroup viewGroup = delegate.f;
                if (viewGroup != null) {
                    WeakHashMap viewTags = ViewAnimations.viewTags;
                    if (ViewChecks.isLaidOut(viewGroup)) {
                        ((View) delegate.P).setAlpha(0.0f);
                        ViewAnimator fadeIn = ViewAnimations.animate(delegate.P);
                        fadeIn.alpha(1.0f);
                        delegate.d = fadeIn;
                        fadeIn.setListener(new ShowAnimationListener(0, this));
                        return;
                    }
                }
            }
            ((View) delegate.P).setAlpha(1.0f);
            delegate.P.setVisibility(0);
            return;
        }
        // Both bits are read before C is reset, so each set bit still triggers its call.
        if ((delegate.C & 1) != 0) {
            delegate.v(0);
        }
        if ((delegate.C & 4096) != 0) {
            delegate.v(108);
        }
        delegate.B = false;
        delegate.C = 0;
    }
}

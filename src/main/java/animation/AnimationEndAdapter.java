/*
 * Animator listener whose only work at animation end is rejecting a null animator through a named
 * non-null check.
 */
package animation;

import android.animation.Animator;

import android.animation.AnimatorListenerAdapter;

import app.util2.AndroidUtils;

public final class AnimationEndAdapter extends AnimatorListenerAdapter {
    @Override
    public void onAnimationEnd(final Animator animation) {
        AndroidUtils.requireNonNullNamed(animation, "animation");
    }
}

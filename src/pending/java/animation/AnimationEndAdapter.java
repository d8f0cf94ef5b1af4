package animation;

import android.animation.Animator;

import anim.BaseAnimatorListener;

import app.util2.AndroidUtils;

public final class AnimationEndAdapter extends BaseAnimatorListener {
    @Override
    public void onAnimationEnd(final Animator animation) {
        AndroidUtils.requireNonNullNamed(animation, "animation");
    }
}

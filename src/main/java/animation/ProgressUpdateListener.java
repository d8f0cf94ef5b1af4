package animation;

import android.animation.ValueAnimator;

import com.tencent.wechatkids.ui.widget.view.layout.RevealAnimationView;

/**
 * Follows a running animator; kind 0 moves a RevealAnimationView's current radius to the
 * animated value and redraws it.
 */
public final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final ValueAnimator animator;
    public final int kind;

    public ProgressUpdateListener(Object target, ValueAnimator animator, int kind) {
        this.target = target;
        this.animator = animator;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (kind == 0) {
            RevealAnimationView view = (RevealAnimationView) target;
            view.currentRadius = (Integer) animator.getAnimatedValue();
            view.invalidate();
        }
    }
}

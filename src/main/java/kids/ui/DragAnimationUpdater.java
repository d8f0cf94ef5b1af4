package kids.ui;

import android.animation.ValueAnimator;

/**
 * Moves a vertically dismissed screen with its release animation: each frame scrolls the drag
 * helper's decor view to the animated offset. Kind 1 runs the close (to the full height), kind 0
 * the spring back (to 0); both follow the animator's Int value.
 */
public final class DragAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final DismissState dragHelper;

    public DragAnimationUpdater(int kind, DismissState dragHelper) {
        this.kind = kind;
        this.dragHelper = dragHelper;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        dragHelper.decorView.scrollTo(0, (Integer) animation.getAnimatedValue());
    }
}

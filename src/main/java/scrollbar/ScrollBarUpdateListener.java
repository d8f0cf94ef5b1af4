package scrollbar;

import android.animation.ValueAnimator;

import com.tencent.wechatkids.ui.widget.view.RecycleScrollBar;

/**
 * Flashes a chat list's scroll bar: the animated value runs 0..511 and the bar fades in over the
 * first half (0..255) and out again over the second.
 */
public final class ScrollBarUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final RecycleScrollBar scrollBar;

    public ScrollBarUpdateListener(RecycleScrollBar scrollBar) {
        this.scrollBar = scrollBar;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();
        int alpha = value <= 255 ? value : 511 - value;
        scrollBar.setAlpha(Math.max(0, alpha) / 255f);
        scrollBar.setAnimating(true);
    }
}

/*
 * Clears the scroll bar's animating flag when its animation ends or is cancelled.
 */
package app.widget;

import android.animation.Animator;

import android.animation.AnimatorListenerAdapter;

import app.util2.AndroidUtils;

import com.tencent.wechatkids.ui.widget.view.RecycleScrollBar;

/**
 * 滚动条动画监听.
 */
public final class ScrollBarAnimatorListener
extends AnimatorListenerAdapter {
    public final RecycleScrollBar scrollBar;

    /**
     *
     * @param scrollBar 滚动条视图
     */
    public ScrollBarAnimatorListener(final RecycleScrollBar scrollBar) {
        this.scrollBar = scrollBar;
    }

    /**
     * 取消动画.
     * @param animation [Animator]
     */
    @Override
    public final void onAnimationCancel(final Animator animation) {
        AndroidUtils.requireNonNullNamed(animation, "animation");
        // A cancelled Animator also delivers onAnimationEnd, so after a cancel the flag is cleared
        // here and then cleared again by the end callback.
        scrollBar.setAnimating(false);
    }

    /**
     * 动画结束.
     * @param animation [Animator]
     */
    @Override
    public final void onAnimationEnd(final Animator animation) {
        AndroidUtils.requireNonNullNamed(animation, "animation");
        scrollBar.setAnimating(false);
    }
}

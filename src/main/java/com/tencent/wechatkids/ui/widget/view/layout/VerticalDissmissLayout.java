/*
 * Drags the view held by a lazily created DismissState upward by scrolling it. On release, the
 * scroll animates to the full height if more than half the height was reached, and otherwise
 * springs back to zero. The DismissState keeps the state across events: swipeEnabled, the scrolled
 * decorView, the last y in dismissOffset, dragging, threshold and swipeSensitivity.
 */
package com.tencent.wechatkids.ui.widget.view.layout;

import app.common.TypedHolder;

import kids.ui.DragAnimationUpdater;
import kids.ui.AnimationEndListener;
import kids.ui.DismissState;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import widgets.DismissListener;

/**
 * 从底部向上拖动关闭的布局
 */

public final class VerticalDissmissLayout extends RelativeLayout {

    public DismissState dragHelper;

    public VerticalDissmissLayout(@NonNull Context context) {
        this(context, null);
    }

    public VerticalDissmissLayout(@NonNull Context context,
                                  @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalDissmissLayout(@NonNull Context context,
                                  @Nullable AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final DismissListener getDissmissListener() {
        return null;
    }

    public final void setDissmissListener(DismissListener dismissListener) {
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        // 创建拖动辅助对象
        if (dragHelper == null) {
            // Created on the first touch and reused for every later event.
            dragHelper = new DismissState(
                    this,
                    new TypedHolder(this, 14)
            );
        }

        Boolean bool = null;
        if (dragHelper != null) {
            // getAction is not masked, so pointer down and pointer up carry an index and reach the
            // last branch. The values 0, 2 and 1 are ACTION_DOWN, ACTION_MOVE and ACTION_UP.
            Integer num = ev != null ? Integer.valueOf(ev.getAction()) : null;
            boolean enable = this.dragHelper.swipeEnabled;
            View container = this.dragHelper.decorView;
            if (num != null && num.intValue() == 0) {

                if (enable) {
                    bool = true;
                } else {
                    dragHelper.dismissOffset = ev.getY();
                    ev.getX();
                    // Without swipeEnabled, a drag may begin only near the bottom. With a 1920 px
                    // decorView and threshold 200, y must exceed 1720; note that this view's y is
                    // compared with the decorView's height.
                    if (!(ev.getY() > ((float) (container.getHeight() - dragHelper.threshold)))) {
                        if (dragHelper.dragging) {
                            bool = true;
                        }
                    } else {
                        dragHelper.dragging = true;
                        bool = true;
                    }
                }

            } else if (num != null && num.intValue() == 2) {
                // With swipeEnabled, a drag can begin on any move, anchored at the current y.
                if (enable && !dragHelper.dragging) {
                    dragHelper.dismissOffset = ev.getY();
                    ev.getX();
                    dragHelper.dragging = true;
                    bool = true;
                } else if (dragHelper.dragging) {
                    // The difference is positive when the finger moved up. Adding the current
                    // scroll keeps the scroll from going below zero. A refused step leaves
                    // dismissOffset unchanged, so the next move measures from the older point.
                    float y = dragHelper.dismissOffset - ev.getY();
                    View decorView = dragHelper.decorView;
                    int scrollY = decorView.getScrollY();
                    float sum = y + (float) scrollY;

                    if (!(sum < 0.0f)) {
                        // The cast truncates before the multiply: a 19.6 px move with sensitivity
                        // 2 scrolls 38 px.
                        container.scrollBy(
                                0,
                                (int) (dragHelper.dismissOffset - ev.getY()) * dragHelper.swipeSensitivity
                        );
                        dragHelper.dismissOffset = ev.getY();
                        bool = true;
                    }
                } else {
                    dragHelper.dismissOffset = ev.getY();
                }
            } else if (num != null && num.intValue() == 1) {
                dragHelper.dismissOffset = ev.getY();

                // Closing needs both an active drag and more than half the height scrolled: at
                // height 1920, 1000 px closes and 900 px returns. Springing back needs only a
                // nonzero scroll.
                double scrolled = container.getScrollY();
                double height = container.getHeight();
                // 拖过一半高度时关闭，否则回弹
                if (scrolled > height * 0.5d && dragHelper.dragging) {
                    ValueAnimator valueAnimator = ValueAnimator.ofInt(container.getScrollY(),
                            container.getHeight());
                    valueAnimator.addListener(
                            new AnimationEndListener(
                                    dragHelper,
                                    1,
                                    0
                            )
                    );
                    valueAnimator.addUpdateListener(
                            new DragAnimationUpdater(1, dragHelper)
                    );
                    valueAnimator.start();
                    bool = true;
                } else if (container.getScrollY() != 0) {
                    ValueAnimator valueAnimator = ValueAnimator.ofInt(
                            container.getScrollY(), 0);
                    valueAnimator.addUpdateListener(
                            new DragAnimationUpdater(0, dragHelper)
                    );
                    valueAnimator.addListener(
                            new AnimationEndListener(
                                    dragHelper,
                                    0,
                                    0
                            )
                    );
                    valueAnimator.start();
                    bool = true;
                }

            } else {
                // Any other action, such as ACTION_CANCEL or a pointer event, ends the drag
                // without animating.
                dragHelper.dragging = false;
            }
        }
        // super is asked first, so a claim from the branches above matters only when
        // RelativeLayout declines the event.
        if (super.onTouchEvent(ev)) {
            return true;
        } else {
            if (Boolean.TRUE.equals(bool)) {
                return true;
            }

            return false;
        }
    }
}

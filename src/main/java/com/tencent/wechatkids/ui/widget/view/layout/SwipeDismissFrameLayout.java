/*
 * Supplies the concrete wiring for the swipe-to-dismiss base layout. The constructor binds four
 * SwipeEventAdapter instances to this view and registers them as the pre-swipe, dismissed,
 * progress and pre-dismiss listeners; the base class casts them back to reach this view. The base
 * class asks the SwipeCallback entries in dismissCallbacks canSwipe and notifies them onPreDismiss
 * and onDismissed. The duration and interpolators here shape the slide-out animation, which
 * resetView undoes.
 */
package com.tencent.wechatkids.ui.widget.view.layout;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import widgets.SwipeCallback;
import widgets.SwipeEventAdapter;
import widgets.SwipeProgressListener;

import java.util.ArrayList;

public class SwipeDismissFrameLayout extends SwipeDismissLayout {
    /**
     * Kept as a field because the base class reads its frameLayout when it dispatches onDismissed.
     */
    public final SwipeEventAdapter preDismissHandler;

    /**
     * Callbacks run in insertion order; a callback added twice is notified twice.
     */
    public final ArrayList dismissCallbacks;

    public int animationDuration;
    public DecelerateInterpolator decelerateInterpolator;
    public AccelerateInterpolator accelerateInterpolator;
    public DecelerateInterpolator resetInterpolator;

    public SwipeProgressListener swipeProgressListener = null;
    public boolean resetOnDismiss = true;
    /**
     * When true, the slide-out animation uses resetInterpolator instead of accelerateInterpolator.
     */
    public boolean dismissing2;

    public SwipeDismissFrameLayout(Context context) {
        this(context, null);
    }

    public SwipeDismissFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    //默认创建的时候分别设置
    public SwipeDismissFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final SwipeEventAdapter swipeEventAdapter1 = new SwipeEventAdapter(this);
        final SwipeEventAdapter swipeEventAdapter2 = new SwipeEventAdapter(this);
        final SwipeEventAdapter swipeEventAdapter3 = new SwipeEventAdapter(this);
        this.preDismissHandler = new SwipeEventAdapter(this);
        this.dismissCallbacks = new ArrayList();
        this.swipeProgressListener = null;
        this.resetOnDismiss = true;

        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        // Based on the whole display width, not this view's width. On a 1080 px wide screen, a
        // down point at raw x 216 or more lets a horizontally scrollable child keep the drag.
        swipeStartThreshold = ((float) Resources.getSystem().getDisplayMetrics().widthPixels) * 0.2f;

        // callback
        setSwipeable(true);
        setOnPreSwipeListener(swipeEventAdapter1);
        setOnDismissedListener(swipeEventAdapter2);
        setOnSwipeProgressChangedListener(swipeEventAdapter3);
        setOnPreDismissListener(preDismissHandler);

        this.animationDuration = getContext().getResources().getInteger(
                android.R.integer.config_shortAnimTime);
        this.decelerateInterpolator = new DecelerateInterpolator(1.5f);
        this.accelerateInterpolator = new AccelerateInterpolator(1.5f);
        this.resetInterpolator = new DecelerateInterpolator(1.5f);
    }

    public final void addDismissCallback(@NonNull SwipeCallback callback) {
        // The check still runs because @NonNull is not enforced at runtime.
        if (callback == null) {
            throw new NullPointerException("addCallback called with null callback");
        } else {
            this.dismissCallbacks.add(callback);
        }
    }

    public void setOnSwipeProgressListener(@Nullable SwipeProgressListener l) {
        this.swipeProgressListener = l;
    }

    /**
     * Cancels any running slide-out and puts the view back at zero translation and full opacity.
     */
    public final void resetView() {
        animate().cancel();
        setTranslationX(0.0f);
        setAlpha(1.0f);
        dismissing2 = false;
    }

    public void setResetOnDismiss(boolean reset) {
        this.resetOnDismiss = reset;
    }
}

package kids.ui;

import com.tencent.wechatkids.ui.component.BaseActivity;
import com.tencent.wechatkids.ui.widget.view.layout.SwipeDismissFrameLayout;

import callbacks.SwipeCallback;
import debug.DebugFlags;

/**
 * Forwards swipe-dismiss callbacks to the activity; a null view is dropped, except in
 * canSwipeDismiss.
 */
public final class SwipeDismissHandler extends SwipeCallback {
    public final BaseActivity activity;

    public SwipeDismissHandler(BaseActivity a) {
        this.activity = a;
    }

    @Override
    public final void onReady() {
        boolean debug = DebugFlags.isDebug;
        this.activity.onReady();
    }

    @Override
    public final void onSwipeDismissed(SwipeDismissFrameLayout view) {
        if (view != null) {
            this.activity.onSwipeDismissed(view);
        }
    }

    @Override
    public final boolean canSwipeDismiss(SwipeDismissFrameLayout view) {
        // A null view is never forwarded; the answer is then true, so dismissing stays allowed.
        if (view != null) {
            return this.activity.canSwipeDismiss(view);
        }
        return true;
    }

    @Override
    public final void onSwipeBegin(SwipeDismissFrameLayout view) {
        if (view != null) {
            this.activity.onSwipeBegin(view);
        }
    }

    @Override
    public final void onSwipeCancelled(SwipeDismissFrameLayout view) {
        if (view != null) {
            this.activity.onSwipeCancelled(view);
        }
    }

    @Override
    public final void onSwipeReleased(SwipeDismissFrameLayout view) {
        if (view != null) {
            this.activity.onSwipeReleased(view);
        }
    }
}

/*
 * Forwards each swipe-to-dismiss event from a SwipeDismissFrameLayout to the matching BaseActivity
 * hook. The call is skipped when the layout is null.
 */
package kids.ui;

import com.tencent.wechatkids.ui.component.BaseActivity;
import com.tencent.wechatkids.ui.widget.view.layout.SwipeDismissFrameLayout;

import widgets.SwipeCallback;
import config.AppConfig;

public final class SwipeDismissHandler extends SwipeCallback {
    public final BaseActivity activity;

    public SwipeDismissHandler(BaseActivity a) {
        this.activity = a;
    }

    public final void onReady() {
        boolean debug = AppConfig.devMode;
        this.activity.onReady();
    }

    @Override
    public final void onDismissed(SwipeDismissFrameLayout view) {
        if (view != null) {
            this.activity.onSwipeDismissed(view);
        }
    }

    @Override
    public final boolean canSwipe(SwipeDismissFrameLayout view) {
        if (view != null) {
            return this.activity.canSwipeDismiss(view);
        }
        // With no layout to pass on, swiping is allowed by default.
        return true;
    }

    @Override
    public final void onSwipeStarted(SwipeDismissFrameLayout view) {
        if (view != null) {
            this.activity.onSwipeBegin(view);
        }
    }

    @Override
    public final void onSwipeCanceled(SwipeDismissFrameLayout view) {
        if (view != null) {
            this.activity.onSwipeCancelled(view);
        }
    }

    /**
     * The pre-dismiss event reaches the activity as onSwipeReleased.
     */
    @Override
    public final void onPreDismiss(SwipeDismissFrameLayout view) {
        if (view != null) {
            this.activity.onSwipeReleased(view);
        }
    }
}

/*
 * Routes swipe-to-dismiss events from a SwipeDismissFrameLayout to one stored target: a dialog is
 * dismissed, and a fragment hides its content.
 */
package app.common;

import com.tencent.wechatkids.ui.widget.view.layout.SwipeDismissFrameLayout;

import app.dialog.DismissibleDialog;
import widgets.SwipeCallback;
import kids.ui.BaseFragment;

public final class SwipeDismissAdapter extends SwipeCallback {
    // 0: target is a dialog, otherwise a fragment
    public final int kind;
    public final Object target;

    public SwipeDismissAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDismissed(SwipeDismissFrameLayout layout) {
        int k = this.kind;
        Object t = this.target;
        // Any nonzero kind takes the fragment branch; the cast throws ClassCastException if target
        // has the other type.
        if (k != 0) {
            BaseFragment f = (BaseFragment) t;
            f.hideContent(layout);
        } else {
            DismissibleDialog d = (DismissibleDialog) t;
            d.dismiss();
        }
    }

    @Override
    public final void onSwipeStarted(SwipeDismissFrameLayout layout) {
        // Swipe start and cancel act only when kind is exactly 1, and even then they only check
        // that the fragment is non-null.
        if (kind != 1) {
            return;
        }
        BaseFragment fragment = (BaseFragment) target;
        fragment.getClass();
    }

    @Override
    public final void onSwipeCanceled(SwipeDismissFrameLayout layout) {
        if (kind != 1) {
            return;
        }
        BaseFragment fragment = (BaseFragment) target;
        fragment.getClass();
    }
}

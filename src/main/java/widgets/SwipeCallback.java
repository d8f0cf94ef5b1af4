package widgets;

import com.tencent.wechatkids.ui.widget.view.layout.SwipeDismissFrameLayout;

/**
 * Receives the swipe-to-dismiss events of a SwipeDismissFrameLayout (added with
 * addDismissCallback). Each event does nothing unless overridden, and any callback can veto a
 * swipe.
 */
public abstract class SwipeCallback {
    /** False keeps the layout from starting or following a swipe. */
    public boolean canSwipe(SwipeDismissFrameLayout layout) {
        return true;
    }

    /** A swipe has started moving the layout. */
    public void onSwipeStarted(SwipeDismissFrameLayout layout) {
    }

    /** The swipe was released far or fast enough: the layout is about to be dismissed. */
    public void onPreDismiss(SwipeDismissFrameLayout layout) {
    }

    /** The layout is dismissed (its slide-out starts). */
    public void onDismissed(SwipeDismissFrameLayout layout) {
    }

    /** The swipe ended without dismissing. */
    public void onSwipeCanceled(SwipeDismissFrameLayout layout) {
    }
}

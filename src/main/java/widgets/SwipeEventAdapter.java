package widgets;

import com.tencent.wechatkids.ui.widget.view.layout.SwipeDismissFrameLayout;
import com.tencent.wechatkids.ui.widget.view.layout.SwipeDismissLayout;

import java.util.ArrayList;

/**
 * Binds the listeners of a SwipeDismissLayout to its SwipeDismissFrameLayout: the layout reaches
 * the frame's dismissCallbacks through it, and the swipe progress goes on to the frame's
 * swipeProgressListener. The first progress of a swipe starts it for the callbacks, a cancel
 * ends it.

 */
public final class SwipeEventAdapter implements PreSwipeListener, DismissedListener, PreDismissListener,
        SwipeProgressListener {
    public final SwipeDismissFrameLayout frameLayout;
    private boolean started;
    private float startRawX;

    public SwipeEventAdapter(SwipeDismissFrameLayout frameLayout) {
        this.frameLayout = frameLayout;
    }

    @Override
    public void onSwipeProgressChanged(SwipeDismissLayout layout, float progress, float distance) {
        // A new touch-down (another downRawX) is a new swipe, also after a dismiss that was undone.
        if (!started || layout.downRawX != startRawX) {
            started = true;
            startRawX = layout.downRawX;
            for (Object callback : new ArrayList<Object>(frameLayout.dismissCallbacks)) {
                ((SwipeCallback) callback).onSwipeStarted(frameLayout);
            }
        }
        SwipeProgressListener listener = frameLayout.swipeProgressListener;
        if (listener != null) {
            listener.onSwipeProgressChanged(layout, progress, distance);
        }
    }

    @Override
    public void onSwipeCanceled() {
        started = false;
        // From the last callback back, so a callback may remove itself.
        for (int i = frameLayout.dismissCallbacks.size() - 1; i >= 0; i--) {
            ((SwipeCallback) frameLayout.dismissCallbacks.get(i)).onSwipeCanceled(frameLayout);
        }
        SwipeProgressListener listener = frameLayout.swipeProgressListener;
        if (listener != null) {
            listener.onSwipeCanceled();
        }
    }
}

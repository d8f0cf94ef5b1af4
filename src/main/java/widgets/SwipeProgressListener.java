package widgets;

import com.tencent.wechatkids.ui.widget.view.layout.SwipeDismissLayout;

/** Follows a swipe: its progress (share of the width and distance in pixels) and its cancelling. */
public interface SwipeProgressListener {
    void onSwipeProgressChanged(SwipeDismissLayout layout, float progress, float distance);

    void onSwipeCanceled();
}

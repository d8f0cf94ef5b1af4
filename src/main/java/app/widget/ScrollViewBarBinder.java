package app.widget;

import com.tencent.wechatkids.ui.widget.view.ObservableScrollView;
import com.tencent.wechatkids.ui.widget.view.ScrollViewBar;

/**
 * 绑定一个滚动条视图.
 */
public final class ScrollViewBarBinder
implements ScrollViewListener {
    /**
     * Holds the bar; this class declares no listener methods of its own.
     */
    public final ScrollViewBar scrollViewBar;

    /**
     * Initialize function.
     * @param scrollViewBar 滚动条对象.
     */
    public ScrollViewBarBinder(final ScrollViewBar scrollViewBar) {
        this.scrollViewBar = scrollViewBar;
    }

    /** Moves the bar to the scroll view's new position. */
    @Override
    public final void onScrollChanged(final ObservableScrollView view, final int l, final int t, final int oldl, final int oldt) {
        scrollViewBar.update(view);
    }
}

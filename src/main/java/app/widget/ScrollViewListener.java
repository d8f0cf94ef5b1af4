package app.widget;

import com.tencent.wechatkids.ui.widget.view.ObservableScrollView;

/** Told by an ObservableScrollView each time it scrolls (positions as in View.onScrollChanged). */
public interface ScrollViewListener {
    void onScrollChanged(ObservableScrollView view, int l, int t, int oldl, int oldt);
}

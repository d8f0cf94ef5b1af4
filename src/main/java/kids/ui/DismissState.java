/*
 * Drag state for a vertical dismiss gesture. AnimationEndListener resets dragging and
 * dismissOffset when a kind-0 animation ends. The decor view, callback holder, threshold of 20 and
 * sensitivity of 2 are fixed at construction.
 */
package kids.ui;

import android.view.View;

import app.common.TypedHolder;
import app.util2.AndroidUtils;

public final class DismissState {
    public float dismissOffset;
    public boolean dragging;
    public final View decorView;
    public final TypedHolder callback;
    public final int swipeSensitivity;
    public final int threshold;
    public final boolean swipeEnabled;

    public DismissState(View view, TypedHolder callback) {
        AndroidUtils.requireNonNullNamed(view, "decorView");
        this.decorView = view;
        this.callback = callback;
        this.threshold = 20;
        boolean z = true;
        this.swipeEnabled = z;
        this.swipeSensitivity = 2;
    }
}

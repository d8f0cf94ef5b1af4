/*
 * A rounded-corner RelativeLayout that tells callers of canScrollHorizontally it can scroll toward
 * negative directions only, and never toward positive ones.
 */
package com.tencent.wechatkids.ui.widget.view.layout;

import android.content.Context;
import android.util.AttributeSet;

public final class DisableSwipeRelativeLayout extends RoundCornerRelativeLayout {

    @Override // android.view.View
    public final boolean canScrollHorizontally(int direction) {
        // Any negative direction such as -1 gives true; 0 and every positive value give false.
        return direction < 0;
    }

    public DisableSwipeRelativeLayout(Context context) {
        this(context, (AttributeSet) null, 0);
    }

    public DisableSwipeRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DisableSwipeRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

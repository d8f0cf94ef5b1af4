/*
 * A ViewPager whose swiping can be switched off at runtime through setPagingEnabled.
 */
package com.tencent.wechatkids.ui.widget.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public final class FixedViewPager extends ViewPager {
    /**
     * Starts true, so the pager behaves like a plain ViewPager until it is disabled.
     */
    public boolean pagingEnabled = true;

    @Override // androidx.viewpager.widget.ViewPager, android.view.View
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // When paging is disabled, && skips the ViewPager call, so the pager neither takes touches
        // from its children nor tracks a drag; onTouchEvent below works the same way.
        return this.pagingEnabled && super.onInterceptTouchEvent(event);
    }

    public final void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }

    @Override // androidx.viewpager.widget.ViewPager, android.view.View
    public final boolean onTouchEvent(MotionEvent event) {
        return this.pagingEnabled && super.onTouchEvent(event);
    }

    public FixedViewPager(Context context) {
        this(context, (AttributeSet) null);
    }

    public FixedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

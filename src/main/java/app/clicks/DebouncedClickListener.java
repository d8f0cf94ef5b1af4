/*
 * Wraps another click listener and forwards a click only when at least intervalMs (fixed at 1000
 * ms) have passed since the last forwarded click, timed on the elapsedRealtime clock; ignored
 * clicks leave the timestamp unchanged.
 */
package app.clicks;

import android.os.SystemClock;
import android.view.View;

import app.util2.AndroidUtils;

/**
 * 点击防抖, 与上次点击间隔不足 1 秒时忽略.
 */
public final class DebouncedClickListener
implements View.OnClickListener {
    public final View.OnClickListener delegate;
    public final long intervalMs;

    public long lastClickTime;

    /**
     * @param origin 被包装的点击监听
     */
    public DebouncedClickListener(final View.OnClickListener origin) {
        AndroidUtils.requireNonNullNamed(origin, "origin");
        this.delegate = origin;
        this.intervalMs = 1000L;
    }

    /**
     *
     * @param v 发生事件的 View 对象
     */
    @Override
    public final void onClick(final View v) {
        AndroidUtils.requireNonNullNamed(v, "v");

        final long elapsedRealtime = SystemClock.elapsedRealtime();
        if (elapsedRealtime - lastClickTime >= intervalMs) {
            final View.OnClickListener listener = this.delegate;
            AndroidUtils.checkNotNull(listener);
            listener.onClick(v);
            // The time is taken after the delegate returns, so the gap counts from the end of the
            // last handled click: if that click ended at 5000, a click at 5600 is dropped and one
            // at 6000 passes.
            lastClickTime = SystemClock.elapsedRealtime();
        }

    }
}

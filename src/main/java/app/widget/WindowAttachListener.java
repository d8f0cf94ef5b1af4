package app.widget;

import android.view.View;

import app.rx.RxRuntime;

import app.util2.AndroidUtils;

/**
 * {@link View.OnAttachStateChangeListener} 实现.
 */
public final class WindowAttachListener
implements View.OnAttachStateChangeListener {
    /**
     * 视图 attach 到 window 上, 无操作.
     * @param v 类型 {@link android.view.View} 必需.
     */
    @Override
    public final void onViewAttachedToWindow(final View v) {
        AndroidUtils.requireNonNullNamed(v, "v");
    }

    /**
     * 视图离开 window 时注销自身.
     * @param v 类型 {@link android.view.View} 必需.
     */
    @Override
    public final void onViewDetachedFromWindow(final View v) {
        AndroidUtils.requireNonNullNamed(v, "v");

        // Only detach unregisters. Attach does nothing, so a re-attached view is not registered
        // again here.
        RxRuntime.unregisterBus(this);
    }
}

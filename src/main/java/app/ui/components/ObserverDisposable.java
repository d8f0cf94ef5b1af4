/*
 * Undoes what a Compose disposable effect attached, choosing the action by $id. Ids 0 and 1 remove
 * a lifecycle observer from its owner's lifecycle. Any other id removes a layout-change listener
 * from a view and clears the view's gesture exclusion rects.
 */
package app.ui.components;

import android.view.View;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.Collections;

public final class ObserverDisposable implements DisposableEffectResult {
    public final int $id;
    public final Object $owner;
    public final Object $key;

    /**
     * Arguments are owner, key, then id. For ids 0 and 1, the casts in dispose need a
     * LifecycleOwner and a LifecycleObserver; for any other id, they need a View and an
     * OnLayoutChangeListener. Otherwise a ClassCastException is thrown.
     */
    public ObserverDisposable(Object obj, Object obj2, int i) {
        this.$id = i;
        this.$owner = obj;
        this.$key = obj2;
    }

    @Override // androidx.compose.runtime.DisposableEffectResult
    public final void dispose() {
        Object obj = this.$key;
        Object obj2 = this.$owner;
        switch (this.$id) {
            case 0:
                ((LifecycleOwner) obj2).getLifecycle().removeObserver((LifecycleObserver) obj);
                return;
            case 1:
                ((LifecycleOwner) obj2).getLifecycle().removeObserver((LifecycleObserver) obj);
                return;
            default:
                View view = (View) obj2;
                view.removeOnLayoutChangeListener((View.OnLayoutChangeListener) obj);
                // Clears the system gesture exclusion the effect set on the view. A failure (e.g.
                // below API 29) is swallowed, so dispose never throws from this step.
                try {
                    view.setSystemGestureExclusionRects(Collections.emptyList());
                    return;
                } catch (Throwable unused) {
                    return;
                }
        }
    }
}

package app.conversation;

import androidx.lifecycle.Lifecycle;

import kids.ui.KidsLifecycleOwner;

/** Lifecycleを持つHost。 */
public interface LifecycleHost extends KidsLifecycleOwner {

    /** このオブジェクトが持つLifecycleを返します。 */
    @Override
    Lifecycle getLifecycle();
}

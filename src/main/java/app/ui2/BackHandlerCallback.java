/*
 * Adapts a Compose State that holds an action to an activity back-press callback. Each back press
 * reads the state's current value and runs it, so a newer action in the state takes effect without
 * registering the callback again.
 */
package app.ui2;

import androidx.compose.runtime.State;

import androidx.activity.OnBackPressedCallback;

import app.functions.VoidAction;

public final class BackHandlerCallback extends OnBackPressedCallback {
    public final State<VoidAction> callbackState;
    
    public BackHandlerCallback(final boolean b, final State<? extends VoidAction> callbackState) {
        super(b);
        this.callbackState = (State<VoidAction>)callbackState;
    }
    
    @Override
    public final void handleOnBackPressed() {
        this.callbackState.getValue().invoke();
    }
}

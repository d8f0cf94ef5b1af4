package app.ui2;

import androidx.compose.runtime.State;

import app.kernel.functions.VoidAction;

import activity.BackPressCallback;

public final class BackHandlerCallback extends BackPressCallback {
    public final State<VoidAction> callbackState;
    
    public BackHandlerCallback(final boolean b, final State<? extends VoidAction> callbackState) {
        super(b);
        this.callbackState = (State<VoidAction>)callbackState;
    }
    
    @Override
    public final void handleBack() {
        // Reads the State on every back press, so a replaced action takes effect without
        // re-registering.
        this.callbackState.getValue().invoke();
    }
}

/*
 * Passes an activity result to the attached launcher helper and throws IllegalStateException if
 * none is set. unitValue records whether the result was passed on.
 */
package app.ui2;

import kernel.UnitValue;

import app.util.AppHelpers;

public final class ActivityLauncher {
    public AppHelpers launcher;
    
    public final void dispatchResult(final Object rawResult) {
        final AppHelpers launcher2 = this.launcher;
        UnitValue unitValue = null;

        if (launcher2 != null) {
            launcher2.onResult(rawResult);
            unitValue = UnitValue.Unit;
        }
        if (unitValue == null) {
            throw new IllegalStateException("Launcher has not been initialized".toString());
        }
    }
}

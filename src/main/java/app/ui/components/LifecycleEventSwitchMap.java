/*
 * Maps Lifecycle.Event ordinals to switch case numbers: ON_STOP is 1, ON_START is 2, and every
 * other event stays 0, the array default.
 */
package app.ui.components;

import androidx.lifecycle.Lifecycle;

public abstract class LifecycleEventSwitchMap {
    public static final int[] $SwitchMap$androidx$lifecycle$Lifecycle$Event;

    static {
        int[] lifecycleEventArr = new int[Lifecycle.Event.values().length];
        lifecycleEventArr[Lifecycle.Event.ON_STOP.ordinal()] = 1;
        lifecycleEventArr[Lifecycle.Event.ON_START.ordinal()] = 2;
        $SwitchMap$androidx$lifecycle$Lifecycle$Event = lifecycleEventArr;
    }
}

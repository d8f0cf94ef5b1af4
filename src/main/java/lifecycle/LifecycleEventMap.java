package lifecycle;

import androidx.lifecycle.Lifecycle;

/**
 * Case numbers of the lifecycle events for the switch that finds the event ending a scope:
 * ON_CREATE 1, ON_START 2, ON_RESUME 3, ON_PAUSE 4; events past them are 0 (no ending event).
 */
public final class LifecycleEventMap {
    public static final int[] ordinalMap = new int[Lifecycle.Event.values().length];

    static {
        ordinalMap[Lifecycle.Event.ON_CREATE.ordinal()] = 1;
        ordinalMap[Lifecycle.Event.ON_START.ordinal()] = 2;
        ordinalMap[Lifecycle.Event.ON_RESUME.ordinal()] = 3;
        ordinalMap[Lifecycle.Event.ON_PAUSE.ordinal()] = 4;
    }

    private LifecycleEventMap() {
    }
}

/*
 * Maps each SharingCommand ordinal to 1, 2 or 3 for switching on the command. Any command without
 * an entry maps to 0.
 */
package flow;

import kotlinx.coroutines.flow.SharingCommand;

public abstract class StateSwitchMap {
    public static final int[] $SwitchMap$kotlinx$coroutines$flow$SharingCommand;

    static {
        // Sized from the runtime enum; each try skips a constant missing at runtime, leaving its
        // slot at 0.
        int[] commands = new int[SharingCommand.values().length];
        try {
            commands[SharingCommand.START.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            commands[SharingCommand.STOP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            commands[SharingCommand.STOP_AND_RESET_REPLAY_CACHE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$kotlinx$coroutines$flow$SharingCommand = commands;
    }
}

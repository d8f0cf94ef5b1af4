package app.ui.components;

import enums.EnumEntryList;
import app.media.PlayerUtils;

/**
 * Stages of a pull gesture. Refreshing and Done block further pull input.
 */
public enum PullState {
    Idle,
    Pulling,
    Ready,
    Refreshing,
    Done;

    private static final EnumEntryList $ENTRIES = PlayerUtils.enumEntries(values());

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }
}

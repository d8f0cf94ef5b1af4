package app.ui.components;

import enums.EnumEntryList;
import app.media.PlayerUtils;

public enum LoadState {
    IDLE,
    PREPARING,
    READY,
    ERROR;

    /**
     * The entry list is built once from values(), in declaration order.
     */
    private static final EnumEntryList $ENTRIES = PlayerUtils.enumEntries(values());

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }
}

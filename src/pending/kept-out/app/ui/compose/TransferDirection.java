/*
 * Two transfer directions, whose entries are cached once from values() for getEntries to return.
 */
package app.ui.compose;

import app.media.PlayerUtils;

import kotlin.enums.EnumEntries;

public enum TransferDirection {
    RECEIVE,
    PAY;

    private static final EnumEntries $ENTRIES = PlayerUtils.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}

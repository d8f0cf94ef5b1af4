/*
 * Four stages of a load; getEntries returns the Kotlin entries list, which is built once from
 * values().
 */
package app.ui.components;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LoadState {
    IDLE,
    PREPARING,
    READY,
    ERROR;

    private static final EnumEntries<LoadState> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<LoadState> getEntries() {
        return $ENTRIES;
    }
}

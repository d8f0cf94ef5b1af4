/*
 * Three-state status enum whose constants are also exposed as a cached EnumEntries list.
 */
package app.voice2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum OppoStatus {
    NOT_OPPO,
    NO_CHANNEL,
    READY;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}

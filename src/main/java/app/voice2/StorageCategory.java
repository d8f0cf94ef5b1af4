/*
 * Five storage categories, with their constants also exposed through a cached EnumEntries list.
 */
package app.voice2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum StorageCategory {
    IMAGE,
    VOICE,
    VIDEO,
    EMOJI,
    OTHER;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}

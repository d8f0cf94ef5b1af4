/*
 * Two constants. getEntries returns a Kotlin EnumEntries list built once from values().
 */
package storage.file;

public enum Direction {
    TOP_DOWN,
    BOTTOM_UP;

    private static final kotlin.enums.EnumEntries<Direction> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<Direction> getEntries() {
        return $ENTRIES;
    }
}

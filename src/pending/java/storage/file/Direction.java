package storage.file;

/**
 * Ordinals index DirectionSwitchMap's table, so the order of constants matters.
 */
public enum Direction {
    TOP_DOWN,
    BOTTOM_UP;

    private static final O2.a_2 $ENTRIES = X1.k_2.z(values());

    public static O2.a_2 getEntries() {
        return $ENTRIES;
    }
}

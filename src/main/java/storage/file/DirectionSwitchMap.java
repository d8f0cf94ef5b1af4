/*
 * Maps each Direction ordinal to a fixed case number, so switches keep working if constants are
 * reordered.
 */
package storage.file;

// Ordinal lookup table for switches over Direction.
public abstract class DirectionSwitchMap {
    public static final int[] $SwitchMap$storage$file$Direction;

    static {
        int[] iArr = new int[Direction.values().length];
        // Each store is guarded, so a constant missing at run time leaves its slot at 0 instead of
        // failing the class load.
        try {
            iArr[Direction.TOP_DOWN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            iArr[Direction.BOTTOM_UP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$storage$file$Direction = iArr;
    }
}

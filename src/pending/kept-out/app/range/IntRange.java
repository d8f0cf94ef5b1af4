/*
 * Inclusive int range with value equality. Every empty range, where start > end, counts as equal
 * to every other empty range, and all empty ranges share hash -1.
 */
package app.range;

public final class IntRange extends IntProgression {
    /**
     * Canonical empty range; (1, 0) has start greater than end.
     */
    public static final IntRange EMPTY = new IntRange(1, 0);

    public IntRange(int i, int i2) {
        super(i, i2);
    }

    public final boolean equals(Object obj) {
        if (obj instanceof IntRange) {
            // Example: IntRange(5, 2) equals EMPTY even though the bounds differ.
            if (this.start > this.end && ((IntRange) obj).start > ((IntRange) obj).end) {
                return true;
            }
            IntRange intRange = (IntRange) obj;
            if (this.start == intRange.start && this.end == intRange.end) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        if (this.start > this.end) {
            return -1;
        }
        // Example: IntRange(2, 3) hashes to 2 × 31 + 3 = 65 and prints as "2..3".
        return (this.start * 31) + this.end;
    }

    @Override
    public final String toString() {
        return this.start + ".." + this.end;
    }
}

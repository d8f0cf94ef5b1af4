/*
 * Pair of two mutable values with value-based equality: equals compares both fields null-safely,
 * and hashCode combines them as first*31 + second, with null counting as 0.
 */
package app.media3;

import app.util2.AndroidUtils;

public final class MutablePair {
    public Object first;

    public Object second;

    public MutablePair(final Integer first, final Integer second) {
        this.first = first;
        this.second = second;
    }

    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MutablePair)) {
            return false;
        }

        final MutablePair it = (MutablePair) other;
        return AndroidUtils.objectsEqual(this.first, it.first)
               && AndroidUtils.objectsEqual(this.second, it.second);
    }

    public final int hashCode() {
        // Example: (1, 2) hashes to 1*31 + 2 = 33; the fields are public and mutable, so changing
        // one after the pair is stored in a hash-based collection changes its hash.
        final int result = this.first == null ? 0 : this.first.hashCode();
        final Object v1 = this.second;
        return result*31 + (v1 != null ? v1.hashCode() : 0);
    }

    public final String toString() {
        return "MutablePair(first=" + this.first + ", second=" + this.second + ")";
    }
}

/*
 * Iterator over an arithmetic progression that stops when the current value equals end. It returns
 * a value before advancing, which is why the last element is yielded exactly once.
 */
package app.range;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class IntProgressionIterator implements Iterator {
    public final int end;
    public boolean hasRemaining;
    public int next;
    public final int step;

    public IntProgressionIterator(int i, int i2, int i3) {
        this.step = i3;
        this.end = i2;
        // Example: (3, 5, 1) starts with hasRemaining true and yields 3, 4, 5. (1, 0, 1) starts
        // with hasRemaining false, so hasNext is false from the outset.
        this.hasRemaining = i3 > 0 ? i <= i2 : i >= i2;
        this.next = this.hasRemaining ? i : i2;
    }

    @Override
    public final boolean hasNext() {
        return this.hasRemaining;
    }

    public final int nextInt() {
        int i = this.next;
        // Reaching end clears the flag instead of adding step, so a range ending at
        // Integer.MAX_VALUE stops without overflowing. This relies on the steps landing exactly on
        // end, which a step of 1 always does when start <= end.
        if (i != this.end) {
            this.next = this.step + i;
        } else {
            // An exhausted or empty iterator holds next equal to end, so a further call ends up
            // here and throws.
            if (!this.hasRemaining) {
                throw new NoSuchElementException();
            }
            this.hasRemaining = false;
        }
        return i;
    }

    @Override
    public final Object next() {
        return Integer.valueOf(nextInt());
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}

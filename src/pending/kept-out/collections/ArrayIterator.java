/*
 * Iterates an array front to back through a public index field, reading the given array directly,
 * and rejects removal.
 */
package collections;

import app.util2.AndroidUtils;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Read-only iterator over an array.
 */
public final class ArrayIterator implements Iterator {

    public final Object[] items;
    public int index;

    public ArrayIterator(Object[] array) {
        super();
        AndroidUtils.requireNonNullNamed(array, "array");
        this.items = array;
    }

    @Override
    public final boolean hasNext() {
        return index < items.length;
    }

    @Override
    public final Object next() {
        try {
            // Past the end, the post-increment has already advanced index, so it is stepped back:
            // with length 2 and index 2, the failed read leaves index at 2 and surfaces as
            // NoSuchElementException.
            return items[index++];
        } catch (ArrayIndexOutOfBoundsException e) {
            index--;
            throw new NoSuchElementException(e.getMessage());
        }
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}

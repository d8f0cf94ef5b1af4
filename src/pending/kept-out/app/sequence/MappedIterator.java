/*
 * Applies the MappedSequence's function to each source item, one call per next. hasNext only
 * defers to the source, and removal is refused.
 */
package app.sequence;

import markers.IteratorMarker;

import java.util.Iterator;

public final class MappedIterator implements Iterator, IteratorMarker {

    public final MappedSequence sequence;

    public final Iterator iterator;

    public MappedIterator(MappedSequence mappedSequence) {
        this.sequence = mappedSequence;
        this.iterator = mappedSequence.source.iterator();
    }

    @Override
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    /**
     * The function runs once per next call, never during hasNext.
     */
    @Override
    public final Object next() {
        return this.sequence.function.invoke(this.iterator.next());
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}

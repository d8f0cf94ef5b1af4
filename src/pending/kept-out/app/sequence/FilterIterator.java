/*
 * One iterator class serves two sequence kinds, and the constructor used sets the mode. For a
 * FilterSequence it yields items whose predicate result equals sendWhen; for a MappedSequence it
 * yields leading items while function returns true, stopping at the first false. It looks ahead
 * one item: hasNext computes and caches nextItem, and next hands it over and resets nextState to
 * -1 so the following call looks again. Once nextState is 0 it stays 0, and no more source items
 * are read.
 */
package app.sequence;

import markers.IteratorMarker;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class FilterIterator implements Iterator, IteratorMarker {

    // 0 filters a FilterSequence, 1 takes from a MappedSequence while its function holds
    public final int mode;

    public final Sequence sequence;

    public final Iterator iterator;

    public Object nextItem;

    // -1: not computed yet, 0: no more items, 1: nextItem is ready
    public int nextState;

    public FilterIterator(FilterSequence filterSequence) {
        this.mode = 0;
        this.sequence = filterSequence;
        this.iterator = filterSequence.source.iterator();
        this.nextState = -1;
    }

    /**
     * Pulls source items until one passes, running the predicate once per item. For example, with
     * sendWhen false and an is-even predicate over 1, 2, 3, it yields 1 and then 3.
     */
    public void findNextFiltered() {
        Iterator iterator = this.iterator;
        while (iterator.hasNext()) {
            Object next = iterator.next();
            FilterSequence filterSequence = (FilterSequence) this.sequence;
            if (((Boolean) filterSequence.predicate.invoke(next)).booleanValue() == filterSequence.sendWhen) {
                this.nextItem = next;
                this.nextState = 1;
                return;
            }
        }
        this.nextState = 0;
    }

    /**
     * Reads at most one source item per call, and the first false result ends iteration. For
     * example, over 2, 4, 5, 6 with an is-even test, 2 and 4 are yielded, 5 is consumed and
     * dropped, and 6 is never read.
     */
    public void findNextTaken() {
        Iterator it = this.iterator;
        if (it.hasNext()) {
            Object next = it.next();
            if (((Boolean) ((MappedSequence) this.sequence).function.invoke(next)).booleanValue()) {
                this.nextState = 1;
                this.nextItem = next;
                return;
            }
        }
        this.nextState = 0;
    }

    /**
     * May consume source items to fill the lookahead; repeated calls without next reuse the cached
     * result.
     */
    @Override
    public final boolean hasNext() {
        switch (this.mode) {
            case 0:
                if (this.nextState == -1) {
                    findNextFiltered();
                }
                return this.nextState == 1;
            default:
                if (this.nextState == -1) {
                    findNextTaken();
                }
                return this.nextState == 1;
        }
    }

    /**
     * Works without a prior hasNext, because a -1 state triggers the lookahead first.
     */
    @Override
    public final Object next() {
        switch (this.mode) {
            case 0: {
                if (this.nextState == -1) {
                    findNextFiltered();
                }
                if (this.nextState == 0) {
                    throw new NoSuchElementException();
                }
                Object item = this.nextItem;
                // Dropping the reference lets the returned item be collected, and -1 forces a
                // fresh lookahead on the next call.
                this.nextItem = null;
                this.nextState = -1;
                return item;
            }
            default: {
                if (this.nextState == -1) {
                    findNextTaken();
                }
                if (this.nextState == 0) {
                    throw new NoSuchElementException();
                }
                Object item = this.nextItem;
                this.nextItem = null;
                this.nextState = -1;
                return item;
            }
        }
    }

    /**
     * Both modes refuse removal, since items come from a read-only view of the source.
     */
    @Override
    public final void remove() {
        switch (this.mode) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    public FilterIterator(MappedSequence mappedSequence) {
        this.mode = 1;
        this.sequence = mappedSequence;
        this.iterator = mappedSequence.source.iterator();
        this.nextState = -1;
    }
}

/*
 * Pairs a source with a predicate and sendWhen. Each iterator() call makes a new FilterIterator
 * over a fresh source iterator, keeping items whose predicate result equals sendWhen.
 */
package app.sequence;

import app.kernel.functions.ValueCallback;

import java.util.Iterator;

public final class FilterSequence implements Sequence {

    public final Sequence source;

    public final ValueCallback predicate;

    public final boolean sendWhen;

    public FilterSequence(MappedSequence dataProvider, boolean z5, ValueCallback predicate) {
        this.source = dataProvider;
        this.sendWhen = z5;
        this.predicate = predicate;
    }

    @Override
    public final Iterator iterator() {
        return new FilterIterator(this);
    }
}

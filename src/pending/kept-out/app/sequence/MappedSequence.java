/*
 * Holds a source and a function whose role depends on mode. Mode 0 iterates through
 * FilterIterator, yielding leading items while function returns true; any other mode maps each
 * item through MappedIterator. Both constructor branches store the same fields, so mode matters
 * only in iterator().
 */
package app.sequence;

import app.kernel.functions.ValueCallback;

import java.util.Iterator;

public final class MappedSequence implements Sequence {

    public final Sequence source;

    public final ValueCallback function;

    public final int mode;

    public MappedSequence(Sequence dataProvider, ValueCallback predicate, int i10) {
        this.mode = i10;
        switch (i10) {
            case 1:
                this.source = dataProvider;
                this.function = predicate;
                return;
            default:
                this.source = dataProvider;
                this.function = predicate;
                return;
        }
    }

    @Override
    public final Iterator iterator() {
        switch (this.mode) {
            case 0:
                return new FilterIterator(this);
            default:
                return new MappedIterator(this);
        }
    }
}

/*
 * A single shared sequence instance. Its iterator is D_2.a, and get returns this same instance for
 * any index, so indexing never fails.
 */
package app.sequence;

import I2.D_2;

import java.util.Iterator;

public final class EmptySequence implements Sequence, IndexedSequence {

    public static final EmptySequence elementsToComponents;

    @Override
    public final Iterator iterator() {
        return D_2.a;
    }

    @Override
    public final Sequence get(int i10) {
        return elementsToComponents;
    }

    static {
        final EmptySequence emptySequence = new EmptySequence();
        elementsToComponents = emptySequence;
    }
}

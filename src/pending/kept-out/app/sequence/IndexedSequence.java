/*
 * A Sequence that can also return a Sequence for an int index.
 */
package app.sequence;

public interface IndexedSequence extends Sequence {

    public Sequence get(int i);
}

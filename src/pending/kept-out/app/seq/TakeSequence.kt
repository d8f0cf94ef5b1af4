/*
 * Limits a sequence to its first count elements.
 */
package app.seq

import app.collections.TakeIterator

class TakeSequence<T>(
    val sequence: Sequence<T>,
    val count: Int
) : Sequence<T>, c3.b_2<T> {

    init {
        require(count >= 0) { "count must be non-negative, but was $count." }
    }

    /**
     * Example: count 5 gives this for a(7) and TakeSequence(sequence, 3) for a(3).
     */
    override fun a(n: Int): Sequence<T> = if (n >= count) this else TakeSequence(sequence, n)

    override fun iterator(): Iterator<T> = TakeIterator(this)
}

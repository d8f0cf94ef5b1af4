/*
 * Sequence helpers built on this package's iterator and sequence types. They cover mapping,
 * copying to a list, wrapping an iterator and reading the first element.
 */
package app.seq

import app.collections.SendRetryState
import app.ui.components.ActionSwitchLambda
import keepalive.KeepAliveManager

@Suppress("UNCHECKED_CAST")
fun <T, R: Any> Sequence<T>.mapNotNull(transform: (T) -> R?): FilteredSequence<R> {
    return FilteredSequence(ParsedLog(this, transform, 1), false, IsNullPredicate) as FilteredSequence<R>
}

fun <T> Sequence<T>.toList(): List<T> {
    val it = iterator()
    // An empty sequence yields emptyList(). A single element goes through
    // KeepAliveManager.toSingletonList. Two or more elements fill an ArrayList.
    if (!it.hasNext()) return emptyList()
    val first = it.next()
    if (!it.hasNext()) return KeepAliveManager.toSingletonList(first)
    val list = ArrayList<T>()
    list.add(first)
    while (it.hasNext()) {
        list.add(it.next())
    }
    return list
}

fun <T> Iterator<T>.asSequence(): Sequence<T> = MediaHeaderLambda(SendRetryState(this, 2))

fun <T> FilteredSequence<T>.firstOrNull(): T? {
    val it = FilteredIterator(this)
    if (!it.hasNext()) return null
    return it.next()
}

fun <T : Any> generateSequence(seed: T?, nextFunction: (T) -> T?): Sequence<T> {
    // A null seed returns c3.c_2 without ever calling nextFunction.
    if (seed == null) return c3.c_2
    return T2.j(ActionSwitchLambda(seed, 5), nextFunction)
}

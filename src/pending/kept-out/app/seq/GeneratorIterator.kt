/*
 * Iterates the values of a generator. The first value comes from generator.b with no argument, and
 * each later one comes from passing the previous value to generator.c. A null result ends the
 * iteration. The state field makes hasNext and next compute each value lazily, exactly once.
 */
package app.seq

class GeneratorIterator<T : Any>(
    val generator: T2.j,
) : MutableIterator<T> {

    // -2 before the first value, -1 after next(), 0 when exhausted, 1 when a value is ready
    var state: Int = -2
    var value: T? = null

    @Suppress("UNCHECKED_CAST")
    fun step() {
        // value!! holds here because state only becomes -1 after next has returned a non-null
        // value.
        val result = if (state == -2) (generator.b as () -> T?).invoke() else (generator.c as (T) -> T?).invoke(value!!)
        value = result
        // A null from either function ends the iteration, so null can never be returned as an
        // element.
        state = if (result != null) 1 else 0
    }

    override fun hasNext(): Boolean {
        if (state < 0) {
            step()
        }
        return state == 1
    }

    override fun next(): T {
        if (state < 0) {
            step()
        }
        if (state != 0) {
            @Suppress("UNCHECKED_CAST")
            val result = value as T
            // Resetting to -1 makes the next hasNext or next call compute the following value from
            // this one.
            state = -1
            return result
        } else {
            throw NoSuchElementException()
        }
    }

    override fun remove() {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }
}

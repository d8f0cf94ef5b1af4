package coroutines

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** The coroutine context of the Kotlin library, under the names the helpers use. */
typealias ExecutionContext = CoroutineContext
typealias ContextElement = CoroutineContext.Element
typealias ContextKey = CoroutineContext.Key<*>

object EmptyExecutionContext {
    @JvmField
    val instance: CoroutineContext = EmptyCoroutineContext
}

/**
 * Folding step of context addition: adds each element to the accumulated context, the library's
 * plus replacing an element of the same key.
 */
object ContextCombiner {
    @JvmField
    val instance: (Any?, Any?) -> Any? = { acc, element ->
        (acc as CoroutineContext) + (element as CoroutineContext.Element)
    }
}

/*
 * Wraps a coroutine context as a scope that can be closed like any AutoCloseable. close() cancels
 * the context's Job if there is one and does nothing otherwise.
 */
package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

class CloseableScope(override val coroutineContext: CoroutineContext)
    : AutoCloseable, CoroutineScope {

    override fun close() {
        coroutineContext.get(Job).let { job ->
            job?.cancel()
        }
    }
}

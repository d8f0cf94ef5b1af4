/*
 * Collects a flow into a produce-state scope, directly when the context is EmptyCoroutineContext,
 * otherwise through StateCollectJob inside withContext.
 */
package app.lifecycle.flow

import androidx.compose.runtime.ProduceStateScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

internal class LifecycleCollectJob(
    private val lifecycleState: CoroutineContext,
    private val flow: Flow<Any?>,
    private val scope: ProduceStateScope<Any?>
) {
    suspend fun run() {
        if (lifecycleState == EmptyCoroutineContext) {
            flow.collect(StateEmitter(scope, 0))
        } else {
            // withContext suspends until StateCollectJob finishes collecting in the given context.
            withContext(lifecycleState) {
                StateCollectJob(flow, scope).run()
            }
        }
    }
}

/*
 * Runs a LifecycleCollectJob each time a lifecycle reaches a minimum state, so the flow feeds the
 * scope only while that state holds.
 */
package app.lifecycle.flow

import androidx.compose.runtime.ProduceStateScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlin.coroutines.CoroutineContext

private class RepeatOnLifecycleProducer(
    private val lifecycle: Lifecycle,
    private val minState: Lifecycle.State,
    private val context: CoroutineContext,
    private val flow: Flow<Any?>
) {
    suspend fun produce(data: ProduceStateScope<Any?>) {
        val collectJob = LifecycleCollectJob(context, flow, data)
        // The job is built first, but an INITIALIZED minState still throws
        // IllegalArgumentException before any collection.
        require(minState != Lifecycle.State.INITIALIZED) {
            "repeatOnLifecycle cannot start work with the INITIALIZED lifecycle state."
        }
        // An already destroyed lifecycle returns at once; otherwise repeatOnLifecycle cancels the
        // block below minState, restarts it on return, and suspends until destruction.
        if (lifecycle.currentState != Lifecycle.State.DESTROYED) {
            lifecycle.repeatOnLifecycle(minState) {
                collectJob.run()
            }
        }
    }
}

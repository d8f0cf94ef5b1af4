/*
 * Collects a flow into a produce-state scope through StateEmitter(scope, 1), suspending until the
 * flow completes.
 */
package app.lifecycle.flow

import androidx.compose.runtime.ProduceStateScope
import kotlinx.coroutines.flow.Flow

internal class StateCollectJob(
    private val flow: Flow<Any?>,
    private val scope: ProduceStateScope<Any?>
) {
    suspend fun run() {
        flow.collect(StateEmitter(scope, 1))
    }
}

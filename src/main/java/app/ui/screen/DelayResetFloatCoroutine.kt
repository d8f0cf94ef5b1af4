/*
 * Waits 240 ms, then sets the float state to 0; if the coroutine is cancelled during the delay,
 * the state keeps its value.
 */
package app.ui.screen

import androidx.compose.runtime.MutableFloatState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayResetFloatCoroutine(val state: MutableFloatState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(240L)
        state.floatValue = 0.0f
    }
}

/*
 * Syncs the pull-to-refresh state and offset with the enabled and refreshing flags on each run,
 * moving through Refreshing, a brief Done and back to Idle.
 */
package app.ui.components

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class RefreshStateCoroutine(
    @JvmField val enabled: Boolean,
    @JvmField val state: MutableState<RefreshState>,
    @JvmField val offset: MutableFloatState,
    @JvmField val refreshing: Boolean,
    @JvmField val threshold: Float,
    @JvmField val targetOffset: Float,
    @JvmField val scrollState: CoroutineScope
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (!enabled) {
            state.value = RefreshState.Idle
            offset.floatValue = 0.0f
            return
        }
        if (refreshing) {
            state.value = RefreshState.Refreshing
            // The offset is pulled to targetOffset only when it has not already passed threshold.
            if (offset.floatValue < threshold) {
                PullRefreshPointerLoop.animateOffsetTo(scrollState, offset, targetOffset)
            }
            return
        }
        // Only a run that finds the state still Refreshing treats the refresh as just finished;
        // Idle and Done are left unchanged.
        if (state.value != RefreshState.Refreshing) {
            return
        }
        // Refresh just finished: show the done state briefly before resetting
        state.value = RefreshState.Done
        delay(700L)
        state.value = RefreshState.Idle
        PullRefreshPointerLoop.animateOffsetTo(scrollState, offset, 0.0f)
    }
}

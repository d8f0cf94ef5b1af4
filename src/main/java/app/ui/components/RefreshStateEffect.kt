/*
 * Keeps a pull-to-refresh state and its pull offset in step with an external refreshing flag. When
 * disabled, it resets to Idle with zero distance. While refreshing, it marks Refreshing and
 * animates the offset out to targetOffset if the pull was shorter than threshold. Once refreshing
 * stops, it shows Done briefly, then returns to Idle and animates the offset back to zero.
 */
package app.ui.components

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

private class RefreshStateEffect(
    private val isEnabled: Boolean,
    private val refreshState: MutableState<PullState>,
    private val pullDistance: MutableFloatState,
    private val isRefreshing: Boolean,
    private val threshold: Float,
    private val targetOffset: Float,
    private val scope: CoroutineScope,
) {
    suspend fun runEffect() {
        if (!isEnabled) {
            refreshState.value = PullState.Idle
            pullDistance.floatValue = 0f
            return
        }

        when {
            isRefreshing -> {
                refreshState.value = PullState.Refreshing
                if (pullDistance.floatValue < threshold) {
                    animateOffset(scope, pullDistance, targetOffset)
                }
            }
            // Runs only when refreshing has just ended, since the previous branch handles the
            // still-refreshing case; from any other state nothing changes.
            refreshState.value == PullState.Refreshing -> {
                refreshState.value = PullState.Done
                // Keep the "done" state visible briefly before resetting
                delay(700L)
                refreshState.value = PullState.Idle
                animateOffset(scope, pullDistance, 0f)
            }
        }
    }
}

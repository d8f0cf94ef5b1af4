package app.ui.components

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * If the refresh indicator is still shown after 4 s while no refresh is running,
 * briefly shows the done state, then resets to idle and collapses the pull offset.
 */
suspend fun RefreshResetEffect(
    refreshState: MutableState<PullState>,
    isRefreshing: State<Boolean>,
    scope: CoroutineScope,
    pullDistance: MutableFloatState,
) {
    delay(4000)
    // Acts only if the indicator is still Refreshing with no refresh running; otherwise nothing
    // changes.
    if (refreshState.value == PullState.Refreshing && !isRefreshing.value) {
        refreshState.value = PullState.Done
        // Done stays visible for 500 ms before returning to Idle.
        delay(500)
        refreshState.value = PullState.Idle
        animateOffset(scope, pullDistance, 0f)
    }
}

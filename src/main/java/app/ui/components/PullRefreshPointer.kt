package app.ui.components

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Pointer side of WearPullToRefreshBox: tracks whether a finger is down (holder.flag, read by the
 * nested-scroll connection) and, on release, starts the refresh once the pull reached
 * refreshOffsetPx or lets an unfinished pull slide back. Events are read in the Initial pass, so
 * the box sees them before its content. The loop ends only by cancellation; the finally block
 * rolls back an unfinished pull.
 */
suspend fun PointerInputScope.consumePull(
    refreshOffsetPx: Float,
    maxOffsetPx: Float,
    holder: FlagHolder,
    offsetState: MutableFloatState,
    refreshState: MutableState<PullState>,
    onRefresh: State<() -> Unit>,
    refreshing: State<Boolean>,
    scope: CoroutineScope,
    enabled: Boolean,
    awaitingFreshSnapshot: BooleanArray
) {
    try {
        awaitPointerEventScope {
            while (true) {
                val event = awaitPointerEvent(PointerEventPass.Initial)
                when (event.type) {
                    PointerEventType.Press -> holder.flag = true
                    PointerEventType.Release -> {
                        holder.flag = false
                        val offset = offsetState.floatValue
                        // A release while refreshing or done only clears the flag.
                        if (refreshState.value == PullState.Refreshing || refreshState.value == PullState.Done) {
                            continue
                        }
                        if (enabled && offset >= refreshOffsetPx) {
                            // Refreshing is set before the callback runs, so the callback sees it.
                            refreshState.value = PullState.Refreshing
                            onRefresh.value()
                            animateOffset(scope, offsetState, maxOffsetPx)
                            scope.launch { RefreshResetEffect(refreshState, refreshing, scope, offsetState) }
                        } else if (!enabled || offset > 0f) {
                            resetAfterRefresh(refreshState, refreshing, awaitingFreshSnapshot, scope, offsetState)
                        }
                    }
                    // Leaving the area ends the pull like lifting every finger.
                    PointerEventType.Exit -> {
                        holder.flag = false
                        cancelPull(awaitingFreshSnapshot, refreshState, offsetState, scope)
                    }
                    else -> if (event.changes.none { it.pressed }) {
                        holder.flag = false
                        cancelPull(awaitingFreshSnapshot, refreshState, offsetState, scope)
                    }
                }
            }
        }
    } finally {
        holder.flag = false
        awaitingFreshSnapshot[0] = false
        if (refreshState.value == PullState.Pulling || refreshState.value == PullState.Ready) {
            refreshState.value = PullState.Idle
            offsetState.floatValue = 0f
        }
    }
}

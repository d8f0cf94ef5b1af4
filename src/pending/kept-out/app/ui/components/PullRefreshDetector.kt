/*
 * Runs PullGestureLoop inside awaitPointerEventScope and cleans up in a finally block. Because the
 * loop never returns normally, that block runs when the pointer input coroutine is cancelled or
 * throws, clearing the press flag and the consumed marker. A pull still being dragged is dropped
 * back to Idle with zero offset.
 */
package app.ui.components

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope

class PullRefreshDetector(
    private val touchState: TouchTracker,
    private val consumed: BooleanArray,
    private val refreshState: MutableState<RefreshState>,
    private val pullOffset: MutableFloatState,
    private val enabled: Boolean,
    private val threshold: Float,
    private val onRefresh: State<() -> Unit>,
    private val refreshOffset: Float,
    private val coroutineScope: CoroutineScope,
    private val refreshHolder: State<Boolean>,
) {
    suspend fun PointerInputScope.detect() {
        try {
            awaitPointerEventScope {
                // The loop's constructor orders its arguments differently; refreshOffset becomes
                // its indicatorOffset.
                with(
                    PullGestureLoop(
                        touchState,
                        pullOffset,
                        refreshState,
                        enabled,
                        threshold,
                        onRefresh,
                        refreshOffset,
                        coroutineScope,
                        refreshHolder,
                        consumed,
                    ),
                ) {
                    awaitLoop()
                }
            }
        } finally {
            // 协程取消时重置所有状态
            touchState.pressed = false
            // consumed is the same array the loop and cancelPull receive, so clearing slot 0 here
            // is seen by the next gesture.
            consumed[0] = false
            // Refreshing and Done are left untouched, so a running refresh keeps its state and
            // offset.
            if (refreshState.value == RefreshState.Pulling || refreshState.value == RefreshState.Ready) {
                refreshState.value = RefreshState.Idle
                pullOffset.floatValue = 0f
            }
        }
    }
}

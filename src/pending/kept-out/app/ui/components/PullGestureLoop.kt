/*
 * Reads pointer events in a loop that never returns by itself and ends only when its coroutine is
 * cancelled. It tracks whether a finger is down and, on release, either starts a refresh or resets
 * the pull, using state shared with PullRefreshDetector. The pull offset itself is not changed by
 * these events.
 */
package app.ui.components

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PullGestureLoop(
    private val touchState: TouchTracker,
    private val pullOffset: MutableFloatState,
    private val refreshState: MutableState<RefreshState>,
    private val enabled: Boolean,
    private val threshold: Float,
    private val onRefresh: State<() -> Unit>,
    private val indicatorOffset: Float,
    private val coroutineScope: CoroutineScope,
    private val refreshHolder: State<Boolean>,
    private val consumed: BooleanArray,
) {
    suspend fun AwaitPointerEventScope.awaitLoop() {
        while (true) {
            // The Initial pass sees events before child handlers, and no change is consumed here,
            // so children still receive them.
            val event = awaitPointerEvent(PointerEventPass.Initial)
            when (event.type) {
                PointerEventType.Press -> {
                    touchState.pressed = true
                }
                PointerEventType.Exit -> {
                    touchState.pressed = false
                    cancelPull(consumed, refreshState, pullOffset, coroutineScope)
                }
                PointerEventType.Release -> {
                    touchState.pressed = false
                    val offset = pullOffset.floatValue
                    val currentState = refreshState.value
                    // A release during Refreshing or Done only clears pressed; continue skips the
                    // rest, so a second refresh cannot start.
                    if (currentState == RefreshState.Refreshing || refreshState.value == RefreshState.Done) {
                        continue
                    }
                    if (enabled) {
                        // With threshold 120, a release at offset 130 starts a refresh, one at 50
                        // resets, and one at 0 does nothing.
                        if (offset >= threshold) {
                            refreshState.value = RefreshState.Refreshing
                            // The callback is read from its State at release time, so the latest
                            // one runs.
                            onRefresh.value.invoke()
                            animateOffset(coroutineScope, pullOffset, indicatorOffset)
                            // Launching keeps the reset effect from blocking this loop, which goes
                            // straight back to awaiting events.
                            coroutineScope.launch {
                                RefreshResetEffect(
                                    refreshState,
                                    refreshHolder,
                                    coroutineScope,
                                    pullOffset,
                                )
                            }
                        } else if (offset > 0) {
                            resetAfterRefresh(
                                refreshState, refreshHolder, consumed, coroutineScope, pullOffset,
                            )
                        }
                    } else {
                        // When disabled, every release resets, even at zero offset.
                        resetAfterRefresh(
                            refreshState, refreshHolder, consumed, coroutineScope, pullOffset,
                        )
                    }
                }
                else -> {
                    // No pointer is still down: treat it like the pointer leaving
                    val isTouching = event.changes.any { it.pressed }
                    // Moves and any other event types land here; a pull is cancelled only once no
                    // pointer is pressed.
                    if (!isTouching) {
                        touchState.pressed = false
                        cancelPull(consumed, refreshState, pullOffset, coroutineScope)
                    }
                }
            }
        }
    }
}

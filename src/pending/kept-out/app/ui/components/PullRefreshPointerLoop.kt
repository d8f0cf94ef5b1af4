/*
 * Watches every pointer event on the refresh area and drives the pull-to-refresh state machine
 * from presses and releases. A press sets the shared pressed flag. A release either starts a
 * refresh, hands off to PullRefreshActions.pullOrReset, or is ignored. An exit, or an event with
 * no pressed pointers, ends the pull through PullRefreshActions.endPull. All state is shared
 * through the holders passed in, so other code sees the same offset, refresh state and consumed
 * flag.
 */
package app.ui.components

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerEventType
import app.functions.VoidAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PullRefreshPointerLoop(
    private var pullState: FlagHolder,
    private var offsetState: MutableFloatState,
    private var refreshState: MutableState<RefreshState>,
    private var enabled: Boolean,
    private var threshold: Float,
    private var refreshCallbackState: State<VoidAction>,
    private var maxOffset: Float,
    private var coroutineScope: CoroutineScope,
    private var refreshingState: State<Boolean>,
    private var consumed: BooleanArray,
) {
    // Extension on the pointer scope so it may suspend inside awaitPointerEventScope.
    suspend fun AwaitPointerEventScope.invoke() {
        while (true) {
            // The Initial pass delivers each event here before descendants see it. Nothing is
            // consumed in this loop, so children still receive every event.
            val event = awaitPointerEvent(PointerEventPass.Initial)
            when (event.type) {
                // The flag stays true until a Release, an Exit, or an event with no pressed
                // pointers clears it.
                PointerEventType.Press -> pullState.flag = true

                PointerEventType.Release -> {
                    pullState.flag = false
                    val offset = offsetState.floatValue
                    // A release during Refreshing or Done changes nothing except clearing the
                    // flag. continue skips straight to the next event.
                    if (refreshState.value == RefreshState.Refreshing || refreshState.value == RefreshState.Done) {
                        continue
                    }

                    if (enabled) {
                        // With threshold 80, an offset of 95 starts a refresh, an offset of 40
                        // goes to pullOrReset, and an offset of 0 does nothing.
                        if (offset >= threshold) {
                            refreshState.value = RefreshState.Refreshing
                            // The callback is read from State at release time, so the most
                            // recently supplied lambda runs.
                            refreshCallbackState.value()
                            PullRefreshActions.startRefresh(coroutineScope, offsetState, maxOffset)
                            val scope = coroutineScope
                            // The reset effect runs in its own coroutine, so this loop keeps
                            // reading pointer events while the refresh is in progress.
                            scope.launch {
                                RefreshResetEffect(
                                    refreshState = refreshState,
                                    refreshingState = refreshingState,
                                    coroutineScope = coroutineScope,
                                    offsetState = offsetState,
                                )
                            }
                        } else if (offset > 0f) {
                            PullRefreshActions.pullOrReset(
                                refreshState = refreshState,
                                refreshingState = refreshingState,
                                consumed = consumed,
                                coroutineScope = coroutineScope,
                                offsetState = offsetState,
                            )
                        }
                    } else {
                        // When refresh is disabled, every release goes to pullOrReset, whatever
                        // the offset.
                        PullRefreshActions.pullOrReset(
                            refreshState = refreshState,
                            refreshingState = refreshingState,
                            consumed = consumed,
                            coroutineScope = coroutineScope,
                            offsetState = offsetState,
                        )
                    }
                }

                PointerEventType.Exit -> {
                    pullState.flag = false
                    PullRefreshActions.endPull(
                        consumed = consumed,
                        refreshState = refreshState,
                        offsetState = offsetState,
                        coroutineScope = coroutineScope,
                    )
                }

                else -> {
                    // This branch covers moves and every other event type. It ends the pull once
                    // no change in the event is still pressed.
                    val allUp = event.changes.none { it.pressed }
                    if (allUp) {
                        pullState.flag = false
                        PullRefreshActions.endPull(
                            consumed = consumed,
                            refreshState = refreshState,
                            offsetState = offsetState,
                            coroutineScope = coroutineScope,
                        )
                    }
                }
            }
        }
    }
}

/*
 * Runs the pull-to-refresh pointer loop inside a pointer event scope. When the loop stops, the
 * finally block clears the shared gesture state. The inner loop never returns normally, so the
 * cleanup runs when the coroutine is cancelled or an exception escapes.
 */
package app.ui.components

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputScope
import app.functions.VoidAction
import kotlinx.coroutines.CoroutineScope

private class PullRefreshGestureLoop(
    private var pullState: FlagHolder,
    private var consumed: BooleanArray,
    private var refreshState: MutableState<RefreshState>,
    private var offsetState: MutableFloatState,
    private var enabled: Boolean,
    private var threshold: Float,
    private var refreshCallbackState: State<VoidAction>,
    private var maxOffset: Float,
    private var coroutineScope: CoroutineScope,
    private var refreshingState: State<Boolean>,
) {
    suspend operator fun invoke(pointer: PointerInputScope) {
        // The finally block makes sure a cancelled gesture does not leave a stale pressed flag or
        // a half-pulled offset.
        try {
            pointer.awaitPointerEventScope {
                // invoke() is a member extension on AwaitPointerEventScope. with() supplies the
                // loop instance as the dispatch receiver, and the event scope supplies the
                // extension receiver.
                with(
                    PullRefreshPointerLoop(
                        pullState = pullState,
                        offsetState = offsetState,
                        refreshState = refreshState,
                        enabled = enabled,
                        threshold = threshold,
                        refreshCallbackState = refreshCallbackState,
                        maxOffset = maxOffset,
                        coroutineScope = coroutineScope,
                        refreshingState = refreshingState,
                        consumed = consumed,
                    )
                ) {
                    invoke()
                }
            }
        } finally {
            pullState.flag = false
            // The first slot of the shared consumed array is reset so the next gesture starts
            // unconsumed.
            consumed[0] = false
            // Only an unfinished pull is reset to Idle with offset 0. Refreshing and Done are left
            // alone so an active refresh keeps running.
            if (refreshState.value == RefreshState.Pulling || refreshState.value == RefreshState.Ready) {
                refreshState.value = RefreshState.Idle
                offsetState.floatValue = 0f
            }
        }
    }
}

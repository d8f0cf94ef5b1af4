/*
 * Suspends until a 220 ms tween from the state's current float to the target value finishes. Each
 * frame is handed to a DragOffsetUpdater built from the state and three flags.
 */
package app.ui.compose

import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState

/** 以 220 毫秒的补间动画把 [state] 从当前值动画到 [value]，每帧交给 [DragOffsetUpdater] 处理。 */
internal suspend fun animateFloatTo(
    value: Float,
    state: MutableFloatState,
    handleState: MutableState<Boolean>,
    expandedState: MutableState<Boolean>,
    loadingState: MutableState<Boolean>,
) {
    // The start value is read once, when the call is made.
    animate(
        initialValue = state.floatValue,
        targetValue = value,
        animationSpec = tween(220),
        block = DragOffsetUpdater(state, handleState, expandedState, loadingState),
    )
}

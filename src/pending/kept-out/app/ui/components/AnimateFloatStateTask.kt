/*
 * Animates a MutableFloatState from its current value to a target with a 220 ms tween, suspending
 * until the animation finishes.
 */
package app.ui.components

import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableFloatState
import app.coroutines.SuspendRunnable

class AnimateFloatStateTask(
    private val state: MutableFloatState,
    private val target: Float,
) : SuspendRunnable {
    override suspend fun run() {
        // The start value is read when run is called, so a task launched mid-animation continues
        // from wherever the state is; each frame writes the value back.
        animate(
            initialValue = state.floatValue,
            targetValue = target,
            animationSpec = tween(durationMillis = 220),
        ) { v, _ -> state.floatValue = v }
    }
}

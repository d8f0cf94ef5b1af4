/*
 * Suspends while tweening the shared float state from its current value to the target over 220 ms,
 * writing every frame back into the same state.
 */
package app.ui.components

import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableFloatState

class FloatAnimationJob(
    private val state: MutableFloatState,
    private val target: Float,
) {
    suspend fun animateTo() {
        animate(state.floatValue, target, animationSpec = tween(220)) { value, _ ->
            state.floatValue = value
        }
    }
}

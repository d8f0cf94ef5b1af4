/*
 * Moves animatable toward targetState's value while enabledState is true, snapping when the gap is
 * under 0.02 and otherwise running a 140 ms linear tween.
 */
package app.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.State
import kotlin.math.abs

class SliderAnimationEffect(
    private val animatable: Animatable<Float, AnimationVector1D>,
    private val enabledState: State<Boolean>,
    private val targetState: State<Float>
) {
    suspend operator fun invoke() {
        // When disabled it returns at once and leaves the animatable's value where it is.
        if (!enabledState.value) return
            val target = targetState.value
            // E.g. value 0.50 and target 0.51 give a gap of 0.01, which snaps; a target of 0.60
            // gives 0.10, which animates.
            if (abs(target - animatable.value) < 0.02f) {
                animatable.snapTo(target)
            } else {
                animatable.animateTo(target, tween(durationMillis = 140, easing = LinearEasing))
            }
        }
}

package app.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.spring
import kotlinx.coroutines.CoroutineScope

/** When [enabled] is set, restarts [scale] from 0 and springs it to 1. */
internal class SpringScaleCoroutine(
    val enabled: Boolean,
    val scale: Animatable<Float, *>,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(p1: CoroutineScope) {
        if (!enabled) return
        // Snapping to 0 first makes every run replay the full pop-in, even after an interrupted
        // run.
        scale.snapTo(0f)
        // A damping ratio below 1 lets the scale overshoot 1 slightly before it settles.
        scale.animateTo(1f, spring(dampingRatio = 0.62f, stiffness = 400f))
    }
}

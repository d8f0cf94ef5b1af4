/*
 * When animate is true, replays a 0→1 spring on the animatable and suspends until it settles;
 * damping below 1 lets the value overshoot 1 first.
 */
package app.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring

private suspend fun springBounce(animate: Boolean, animatable: Animatable<Float, AnimationVector1D>) {
    if (!animate) return
    // Snapping first makes each run start from 0, even when a previous run left it at 1.
    animatable.snapTo(0f)
    animatable.animateTo(
        targetValue = 1f,
        animationSpec = spring(
            dampingRatio = 0.62f,
            stiffness = Spring.StiffnessMediumLow
        )
    )
}

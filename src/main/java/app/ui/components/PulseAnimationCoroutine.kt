/*
 * Replays a pulse: the value jumps to 0.6, then springs to 1 with damping below 1, so it
 * overshoots first.
 */
package app.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring

suspend fun PulseAnimationCoroutine(animatable: Animatable<Float, AnimationVector1D>) {
    animatable.snapTo(0.6f)
    animatable.animateTo(1f, spring(stiffness = 900f, dampingRatio = 0.45f))
}

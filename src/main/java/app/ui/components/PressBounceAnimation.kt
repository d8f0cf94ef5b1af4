/*
 * Gives a quick press pulse: shrinks the value at once, then springs it back to full size.
 */
package app.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring

suspend fun PressBounceAnimation(animatable: Animatable<Float, AnimationVector1D>) {
    // The jump to 0.94 is immediate, so the spring always starts from the same point.
    animatable.snapTo(0.94f)
    // A damping ratio below 1 lets the value overshoot a little before it settles at 1.
    animatable.animateTo(
        targetValue = 1f,
        animationSpec = spring(dampingRatio = 0.7f, stiffness = 400f),
    )
}

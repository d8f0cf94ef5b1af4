/*
 * Wraps a modifier so content shrinks to pressedScale while pressed and springs back on release,
 * with no ripple indication. One interaction source feeds both the click handler and the
 * press-state read that drives the scale.
 */
package app.ui.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer

class BounceClickableModifier(
    val pressedScale: Float,
    val onLongClick: (() -> Unit)?,
    val onClick: () -> Unit,
) {

    @Composable
    fun materialize(modifier: Modifier): Modifier {
        // Remembered so press tracking survives recomposition; the clickable and
        // collectIsPressedAsState must share it for the scale to follow the touch.
        val interactionSource = remember { MutableInteractionSource() }
        val isPressed by interactionSource.collectIsPressedAsState()
        // Damping 0.5 lets the spring overshoot, giving the bounce; with pressedScale 0.9 the
        // target is 0.9 while held and 1 after release.
        val scale by animateFloatAsState(
            targetValue = if (isPressed) pressedScale else 1f,
            animationSpec = spring(dampingRatio = 0.5f, stiffness = 200f),
            label = "bounceScale",
        )
        // Long-press handling is attached only when a long-click callback is given.
        val clickableModifier = if (onLongClick != null) {
            Modifier.combinedClickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick,
                onLongClick = onLongClick,
            )
        } else {
            Modifier.clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick,
            )
        }
        return modifier
            .graphicsLayer {
                // Read inside the layer block so each animation frame updates the layer without
                // recomposing.
                val currentScale = scale
                scaleX = currentScale
                scaleY = currentScale
            }
            .then(clickableModifier)
    }
}

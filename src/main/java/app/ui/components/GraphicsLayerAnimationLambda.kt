/*
 * Maps an animatable fraction onto a graphics layer, so the layer fades in, slides back from the
 * given X/Y offsets and grows from 90% to full size as the value goes from 0 to 1.
 */
package app.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.graphics.GraphicsLayerScope

private class GraphicsLayerAnimationLambda(
    private val animatable: Animatable<Float, AnimationVector1D>,
    private val translationYDistance: Float,
    private val translationXDistance: Float
) : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(scope: GraphicsLayerScope) {
        val fraction = animatable.value
        // Alpha reaches 1 at a fraction of about 0.59 (1/1.7), so the fade ends before the slide
        // does; for example, 0.3 gives 0.51.
        scope.alpha = (1.7f * fraction).coerceIn(0.0f, 1.0f)
        // A value above 1 makes this negative, so the layer briefly moves past its rest position
        // on the opposite side.
        val inverseFraction = 1.0f - fraction
        scope.translationY = inverseFraction * translationYDistance
        scope.translationX = inverseFraction * translationXDistance
        // Scale runs from 0.9 at fraction 0 to 1.0 at fraction 1, and Y copies X so the scaling
        // stays uniform.
        scope.scaleX = 0.9f + 0.1f * fraction
        scope.scaleY = scope.scaleX
    }
}

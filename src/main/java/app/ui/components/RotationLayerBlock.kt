/*
 * Sets a graphics layer's rotationZ in degrees. The live animated value wins while rotating; a
 * stopped state pins it to 0. Otherwise the provider's value is clamped to 0..1 and scaled, so 0.5
 * gives 150°.
 */
package app.ui.components

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

private class RotationLayerBlock(
    private val isRotating: Boolean,
    private val rotationState: State<Float>,
    private val isStopped: Boolean,
    private val rotationProvider: () -> Number,
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(layer: GraphicsLayerScope) {
        layer.rotationZ = when {
            isRotating -> rotationState.value
            isStopped -> 0f
            else -> rotationProvider().toFloat().coerceIn(0f, 1f) * 300f
        }
    }
}

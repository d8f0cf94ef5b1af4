/*
 * Sets a graphics layer's vertical translation from a shared float state: kind 0 applies the full
 * offset, any other kind a quarter of it.
 */
package app.ui.components

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.graphics.GraphicsLayerScope

class TranslationYLambda(
    private val offsetY: MutableFloatState,
    private val kind: Int,
) : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(scope: GraphicsLayerScope) {
        if (kind == 0) {
            scope.translationY = offsetY.floatValue
        } else {
            // For example, an offset of 80 px moves this layer 20 px.
            scope.translationY = offsetY.floatValue * 0.25f
        }
    }
}

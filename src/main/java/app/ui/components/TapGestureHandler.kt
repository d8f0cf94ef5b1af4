/*
 * Detects taps in the pointer scope and passes each tap position, as a fraction of the scope
 * width, to onTap through a kind 0 GestureValueHandler.
 */
package app.ui.components

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

internal class TapGestureHandler(
    private val level: Int,
    private val onTap: GestureValueHandler
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(scope: PointerInputScope) {
        val callback = GestureValueHandler(0, level, onTap, scope)
        scope.detectTapGestures(onTap = callback)
    }
}

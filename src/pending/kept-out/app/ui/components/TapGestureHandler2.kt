/*
 * Listens for gestures on a pointer input scope, but only a long press triggers anything, by
 * running onTap through ActionWrapper; plain taps get no callback.
 */
package app.ui.components

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

private class TapGestureHandler2(
    private val onTap: () -> Unit,
) {
    suspend fun PointerInputScope.handleTaps() {
        detectTapGestures(
            onLongPress = ActionWrapper(6, onTap),
        )
    }
}

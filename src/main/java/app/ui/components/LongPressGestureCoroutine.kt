/*
 * Waits for long presses on this pointer input and calls the callback for each one.
 */
package app.ui.components

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

suspend fun PointerInputScope.LongPressGestureCoroutine(onLongPress: () -> Unit) {
    detectTapGestures(onLongPress = { onLongPress() })
}

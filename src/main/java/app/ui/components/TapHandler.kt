/*
 * Listens for tap gestures but calls onTap only on a long press; short taps do nothing.
 */
package app.ui.components

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

suspend fun PointerInputScope.detectTap(onTap: () -> Unit) {
    detectTapGestures(onLongPress = { onTap() })
}

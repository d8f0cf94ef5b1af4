/*
 * Forwards only long presses to onLongPress; the other tap callbacks of detectTapGestures stay
 * unset.
 */
package app.ui.compose

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

// 检测长按手势，长按时回调 onLongPress
suspend fun PointerInputScope.detectTaps(onLongPress: () -> Unit) {
    detectTapGestures(onLongPress = { onLongPress() })
}

/*
 * Awaits tap gestures inside pointerInput; only onLongPress is set, built as ActionLambda2(9,
 * onLongPress).
 */
package app.ui.screen

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import app.ui.components.ActionLambda2

/** 在 pointerInput 中检测长按手势。 */
internal suspend fun PointerInputScope.TapGestureSuspend(onLongPress: () -> Unit) {
    detectTapGestures(
        onLongPress = ActionLambda2(9, onLongPress)
    )
}

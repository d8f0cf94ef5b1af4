/*
 * Drag end, cancel and each horizontal delta go to separate handler objects. All of them share the
 * same topPart float state, so cancel and drag updates act on the value the end handler is also
 * given.
 */
package app.ui.compose

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.input.pointer.PointerInputScope
import app.ui.components.FloatStateAction
import app.ui.components.FloatStateDragAction

/** 检测水平拖动手势，并把结束、取消和拖动事件交给对应处理。 */
internal suspend fun PointerInputScope.detectHorizontalDrag(leftOrRight: () -> Unit, right: () -> Unit, center: () -> Unit, topPart: MutableFloatState) {
    detectHorizontalDragGestures(
        onDragEnd = ActionLambda(leftOrRight, right, center, topPart, 0),
        onDragCancel = FloatStateAction(topPart, 3),
        onHorizontalDrag = FloatStateDragAction(topPart, 4)
    )
}

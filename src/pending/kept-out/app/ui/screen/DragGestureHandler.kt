/*
 * Listens for horizontal drags on a pointer input scope. Each move goes to DragOffsetHandler, a
 * cancel goes to ResetOffsetAction, both with dragOffset, and a drag end goes to ChatActions with
 * both callbacks and the offset.
 */
package app.ui.screen

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.input.pointer.PointerInputScope
import app.ui.screen.ChatActions
import app.ui.components.DragOffsetHandler
import app.ui.components.ResetOffsetAction

/**
 * Horizontal drag gesture handler.
 */
suspend fun PointerInputScope.DragGestureHandler(
    onDragStart: () -> Unit,
    onDrag: () -> Unit,
    dragOffset: MutableFloatState,
) {
    // This call suspends and handles one drag after another until the pointer input scope is
    // cancelled.
    detectHorizontalDragGestures(
        onDragEnd = ChatActions(onDragStart, onDrag, dragOffset),
        onDragCancel = ResetOffsetAction(dragOffset, 1),
        onHorizontalDrag = DragOffsetHandler(dragOffset, 2),
    )
}

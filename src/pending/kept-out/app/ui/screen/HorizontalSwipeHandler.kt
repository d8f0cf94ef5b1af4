/*
 * Routes horizontal drag events to handler objects that all share one drawerOffset state. Drag
 * updates go to DragOffsetHandler, a cancel goes to ResetOffsetAction, and drag end goes to
 * ActionLambda together with the open, close and reset callbacks.
 */
package app.ui.screen

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.input.pointer.PointerInputScope
import app.ui.ActionLambda
import app.ui.components.DragOffsetHandler
import app.ui.components.ResetOffsetAction

/** Detects horizontal drag gestures and hands drag end, cancel and drag updates to their handlers. */
suspend fun PointerInputScope.horizontalSwipeHandler(
    openDrawer: () -> Unit,
    closeDrawer: () -> Unit,
    resetOffset: () -> Unit,
    drawerOffset: MutableFloatState
) {
    // Because drawerOffset is shared, the drag-end handler sees the offset that the drag updates
    // left behind.
    detectHorizontalDragGestures(
        onDragEnd =
            ActionLambda(openDrawer, closeDrawer, resetOffset, drawerOffset, 1),
        onDragCancel = ResetOffsetAction(drawerOffset, 3),
        onHorizontalDrag = DragOffsetHandler(drawerOffset, 4)
    )
}

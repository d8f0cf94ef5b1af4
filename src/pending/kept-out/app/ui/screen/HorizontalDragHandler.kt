/*
 * Runs horizontal drag detection on a pointer input and sends each drag to DragOffsetHandler on
 * offsetState. A finished drag goes to ActionLambda with label and the same state, and a cancelled
 * one goes to ResetOffsetAction.
 */
package app.ui.screen

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.input.pointer.PointerInputScope
import app.ui.components.DragOffsetHandler
import app.ui.components.ResetOffsetAction

internal suspend fun PointerInputScope.HorizontalDragHandler(label: () -> Unit, offsetState: MutableFloatState) {
    detectHorizontalDragGestures(onDragEnd = ActionLambda(label, offsetState, 1)::invoke, onDragCancel = ResetOffsetAction(offsetState, 2)::invoke,
        onHorizontalDrag = DragOffsetHandler(offsetState, 3)::invoke)
}

/*
 * When enabled, drag deltas go to dragOffsetY through DragOffsetHandler. On release,
 * ThresholdResetAction receives threshold and onSwipe, and a cancel goes to ResetOffsetAction.
 */
package app.ui.components

import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.input.pointer.PointerInputScope

internal suspend fun PointerInputScope.verticalDrag(
  enabled: Boolean,
  threshold: Float,
  onSwipe: () -> Unit,
  dragOffsetY: MutableFloatState,
) {
  if (!enabled) return
  detectVerticalDragGestures(
    onDragEnd = ThresholdResetAction(threshold, onSwipe, dragOffsetY),
    onDragCancel = ResetOffsetAction(dragOffsetY),
    onVerticalDrag = { change, drag -> DragOffsetHandler(dragOffsetY, 1)(change, drag) }
  )
}

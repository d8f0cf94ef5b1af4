package app.ui.screen

import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope

/** Detects zoom and pan gestures and forwards them to the zoom/drag handler. */
suspend fun PointerInputScope.transformGestureHandler(
    resetZoom: () -> Unit,
    scope: CoroutineScope,
    scale: MutableFloatState,
    offsetX: MutableState<*>,
    offsetY: MutableFloatState,
    offsetXInternal: MutableState<*>,
    offsetYInternal: MutableState<*>,
    hasTransformed: MutableState<*>
) {
    // Every pan and zoom event goes to one ImageZoomDragHandler. It also receives this
    // PointerInputScope and all scale and offset states, so every gesture updates the same state.
    detectTransformGestures(
        onGesture = ImageZoomDragHandler(
            this,
            resetZoom,
            scope,
            scale,
            offsetX,
            offsetY,
            offsetXInternal,
            offsetYInternal,
            hasTransformed
        )
    )
}

/*
 * Hands every transform gesture from the Compose detector to an ImageZoomDragHandler built from
 * this pointer scope, the reset callback, the coroutine scope and the shared mutable states. This
 * function only wires them up; the handler reads and writes those states.
 */
package app.ui.screen

import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import android.graphics.Bitmap
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import kotlinx.coroutines.Job

/** Detects zoom and pan gestures and forwards them to the zoom/drag handler. */
suspend fun PointerInputScope.transformGestureHandler(
    resetZoom: () -> Unit,
    scope: CoroutineScope,
    scale: MutableFloatState,
    offsetX: MutableState<Job?>,
    offsetY: MutableFloatState,
    offsetXInternal: MutableState<Offset>,
    offsetYInternal: MutableState<Bitmap?>,
    hasTransformed: MutableState<Size>, dragJob: MutableState<Job?>
) {
    // Arguments are passed by position, so each state must match its declared type rather than its
    // name: offsetX carries a Job? and offsetYInternal a Bitmap?. The call keeps suspending while
    // the pointer input is active.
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
            hasTransformed, dragJob
        )
    )
}

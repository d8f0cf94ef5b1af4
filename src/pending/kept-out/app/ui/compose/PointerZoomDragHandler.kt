package app.ui.compose

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Transform-gesture callback (centroid, pan, zoom, rotation).
 *
 * While the image is zoomed or a pinch is in progress it updates [scale] and [panOffset].
 * Otherwise it adds the vertical pan to [dragOffsetY] and calls [onDragEnd] once that
 * exceeds 90dp.
 */
class PointerZoomDragHandler(
    private val inputScope: PointerInputScope,
    private val onDragEnd: () -> Unit,
    private val coroutineScope: CoroutineScope,
    private val scale: MutableFloatState,
    private val zoomJob: MutableState<Job?>,
    private val dragOffsetY: MutableFloatState,
    private val panOffset: MutableState<Offset>,
    private val minPanOffset: MutableState<Offset>,
    private val maxPanOffset: MutableState<Offset>,
    private val dismissJob: MutableState<Job?>
) : (Offset, Offset, Float, Float) -> Unit {

    /**
     * Zoom mode applies while already zoomed past 1.01, or when this event's zoom differs from 1
     * by more than 1%, so small pinch jitter near 1 does not turn a swipe into a zoom.
     */
    override fun invoke(centroid: Offset, pan: Offset, zoom: Float, rotation: Float) {
        if (scale.floatValue > 1.01f || zoom > 1.01f || zoom < 0.99f) {
            // --- Zoomed: pinch-zoom + pan ---
            zoomJob.value?.cancel()
            // Clears any partial vertical swipe, so a drag that turns into a pinch leaves no
            // offset behind.
            dragOffsetY.floatValue = 0f
            // Example: scale 4 × zoom 1.5 = 6 is held at 5, and scale 1 × zoom 0.8 is held at 1.
            val newScale = (scale.floatValue * zoom).coerceIn(1f, 5f)
            scale.floatValue = newScale
            // Clamp pan offset to bounds
            panOffset.value = if (newScale <= 1.001f) Offset.Zero
                              else PanOffsets.clampPanOffset(
                                  minPanOffset,
                                  maxPanOffset,
                                  newScale,
                                  PanOffsets.current(panOffset) + pan
                              )
        } else {
            // --- Swipe up/down while not zoomed ---
            dragOffsetY.floatValue += pan.y
            val threshold = inputScope.run { 90.dp.toPx() }
            // Only downward movement (positive y) past the threshold fires. Upward drags make the
            // total negative and never reach it.
            if (dragOffsetY.floatValue > threshold) {
                // Reset before onDragEnd, so the next gesture starts counting from zero.
                dragOffsetY.floatValue = 0f
                onDragEnd()
            } else {
                // Each move cancels the previous dragDismiss coroutine, so only the one launched
                // for the latest event keeps running.
                dismissJob.value?.cancel()
                dismissJob.value = coroutineScope.launch { dragDismiss(dragOffsetY) }
            }
        }
    }
}

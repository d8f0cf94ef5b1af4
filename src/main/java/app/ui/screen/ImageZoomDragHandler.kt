/*
 * Turns each transform gesture event into either a downward drag that can dismiss the image or a
 * zoom with panning. The drag path adds pan to dragOffsetY, while the zoom path updates scale and
 * offset and clears the drag offset. Each path cancels a pending job, dragJob or scaleJob.
 */
package app.ui.screen

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.dp
import app.functions.VoidAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import androidx.compose.ui.geometry.Size
import android.graphics.Bitmap

/**
 * 处理缩放/拖动/下滑关闭手势。
 * 单指下滑（无多点缩放）= 关闭图片；双指 = 缩放 + 平移。
 */
internal class ImageZoomDragHandler(
    private val scope: PointerInputScope,
    private val onDismiss: () -> Unit,
    private val coroutineScope: CoroutineScope,
    private val scale: MutableFloatState,
    private val scaleJob: MutableState<Job?>,
    private val dragOffsetY: MutableFloatState,
    private val offset: MutableState<Offset>,
    private val lowerBound: MutableState<Bitmap?>,
    private val upperBound: MutableState<Size>,
    private val dragJob: MutableState<Job?>,
) : Function4<Offset, Offset, Float, Float, Unit> {
    override fun invoke(centroid: Offset, pan: Offset, zoom: Float, rotation: Float) {
        // Any scale above 1.01 sends even a one-finger drag to the zoom path; at scale 1, only a
        // zoom factor outside 0.99–1.01 does.
        val isMultiTouch = scale.floatValue > 1.01f || zoom > 1.01f || zoom < 0.99f

        if (!isMultiTouch) {
            // 单指下滑关闭
            dragOffsetY.floatValue += pan.y
            // The threshold is 90dp in pixels, for example 180px at density 2.
            if (dragOffsetY.floatValue > with(scope) { 90.dp.toPx() }) {
                dragOffsetY.floatValue = 0f
                onDismiss()
            } else {
                dragJob.value?.cancel()
                dragJob.value = coroutineScope.launch(block = DelayResetFloatCoroutine(dragOffsetY))
            }
        } else {
            // 双指缩放 + 平移
            scaleJob.value?.cancel()
            dragOffsetY.floatValue = 0f
            // Kept within 1..5: 4 × 1.5 gives 6, which is stored as 5.
            val newScale = (scale.floatValue * zoom).coerceIn(1f, 5f)
            scale.floatValue = newScale
            // At scale 1 the image is recentred; above it, the summed pan goes through
            // clampedOffset with the bitmap and size states.
            offset.value = if (newScale <= 1.001f) {
                Offset.Zero
            } else {
                val raw = offset.value + pan
                val b = clampedOffset(lowerBound, upperBound, newScale, raw)
                b
            }
        }
    }
}

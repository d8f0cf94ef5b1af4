/*
 * Turns each zoom value into a scale change on shared Compose state, cancelling any running
 * animation and re-clamping the pan offset for the new scale.
 */
package app.ui.screen

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import app.util.MathUtils
import kotlinx.coroutines.Job
import androidx.compose.ui.geometry.Size
import android.graphics.Bitmap

// ScaleGestureHandler 处理缩放手势，更新缩放比例与偏移
class ScaleGestureHandler(
    val baseDistance: Float,
    val scale: MutableFloatState,
    val animJob: MutableState<Job?>,
    val offset: MutableState<Offset>,
    val panOrigin: MutableState<Bitmap?>,
    val panBounds: MutableState<Size>,
) : (Float) -> Float {
    override fun invoke(zoom: Float): Float {
        // Larger zoom shrinks the scale. Zoom equal to baseDistance gives 1 - 0.12 = 0.88, zoom 0
        // gives 1, and five times baseDistance gives 0.4, which is raised to 0.7.
        val scaleDiff = MathUtils.clamp(1f - (zoom / baseDistance) * 0.12f, 0.7f, 1.3f) // 缩放因子，限制在0.7到1.3之间
        val newScale = scale.floatValue * scaleDiff // 新缩放
        animJob.value?.cancel(null) // 取消当前动画任务
        // For example, scale 4.8 times 1.3 is 6.24, which is held at 5.
        val clampedScale = MathUtils.clamp(newScale, 1f, 5f) // 新缩放，限制在1到5之间
        scale.floatValue = clampedScale // 设置新的缩放值
        // 缩放接近1时偏移归零，否则按新缩放重新计算偏移
        offset.value = if (clampedScale <= 1.001f) {
            Offset.Zero
        } else {
            val current = offsetValue(offset)
            clampedOffset(panOrigin, panBounds, clampedScale, current)
        }
        return zoom
    }
}

/*
 * Turns the drag accumulated since the last call into at most one page switch. Each call reads and
 * clears the offset. A switch needs the offset to reach the threshold and more than 280 ms to have
 * passed since the last switch. The timestamp is updated only when the target page actually
 * differs from the current page.
 */
package app.ui.components

import android.os.SystemClock
import androidx.compose.runtime.State
import kotlin.jvm.internal.Ref
import kotlin.math.abs

/**
 * 上下滑切页。
 *
 * 取出累计拖动距离并清零；距离达到阈值且距上次切页超过 280ms 时，
 * 按拖动方向切到相邻页，并通过 [onPageChange] 通知外层。
 */
class SwipePageLambda(
    private val dragOffset: Ref.FloatRef,
    private val thresholdPx: Float,
    private val lastSwitchTime: Ref.LongRef,
    private val pageIndex: Ref.IntRef,
    private val pageCount: Int,
    private val currentPage: State<() -> Int>,
    private val onPageChange: State<(Int) -> Unit>,
) : () -> Any {
    override fun invoke(): Any {
        val offset = dragOffset.element
        dragOffset.element = 0f
        val now = SystemClock.elapsedRealtime()

        // 距离阈值 + 时间防抖。
        if (abs(offset) >= thresholdPx && now - lastSwitchTime.element > 280L) {
            // A negative offset moves to the next page and a positive one to the previous page.
            // coerceIn clamps the target to 0..pageCount-1, and the check below then skips the
            // call if the target equals the current page.
            val direction = if (offset < 0f) 1 else -1
            val targetPage = (pageIndex.element + direction).coerceIn(0, pageCount - 1)
            if (targetPage != currentPage.value.invoke()) {
                lastSwitchTime.element = now
                onPageChange.value.invoke(targetPage)
            }
        }
        return Unit
    }
}

/*
 * Computes one of three values from a ScalingLazyListState, selected by kind. The size fraction
 * sums each visible item's on-screen share, clipped to the viewport around its center, then
 * divides by the total count. The result is clamped to 0.08..0.9 and rounded to 2% steps.
 */
package app.ui.components

import androidx.wear.compose.foundation.lazy.ScalingLazyListState
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * ScalingLazyListState 的派生值。
 *
 * kind 0：列表是否可滚动；kind 1：可见部分占总项数的比例（0.08..0.9，按 2% 取整）；
 * 其他：可见项中是否包含索引不大于 1 的项。
 */
class ScrollStateLambda(
    private val listState: ScalingLazyListState,
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any =
        when (kind) {
            // At least two items are required even if the state reports that it can scroll.
            0 ->
                listState.layoutInfo.totalItemsCount > 1 &&
                    (listState.canScrollForward || listState.canScrollBackward)

            1 -> {
                val totalCount = listState.layoutInfo.totalItemsCount
                if (totalCount <= 1) {
                    0f
                } else {
                    val viewportHeight = listState.layoutInfo.viewportSize.height
                    val visibleFraction =
                        if (viewportHeight <= 0) {
                            // A zero or negative viewport height counts as one full item visible.
                            1f
                        } else {
                            val viewportHalf = viewportHeight / 2f
                            listState.layoutInfo.visibleItemsInfo.fold(0f) { acc, itemInfo ->
                                val normalizedItemHeight = max(itemInfo.size.toFloat(), 1f)
                                val halfHeight = normalizedItemHeight / 2f
                                // Each item spans its offset ± half its height, measured from the
                                // viewport center, and is clipped to ±viewportHalf. Heights are
                                // raised to at least 1 px, so the division cannot be by zero.
                                val itemTop = itemInfo.offset.toFloat() - halfHeight
                                val itemBottom = itemInfo.offset + halfHeight
                                val visibleHeight = (min(itemBottom, viewportHalf) - max(itemTop, -viewportHalf))
                                    .coerceAtLeast(0f)
                                // Each item adds its visible share; for example, a 100 px item
                                // with 40 px on screen adds 0.4. The sum is raised to at least 1.
                                acc + if (visibleHeight > 0f) (visibleHeight / normalizedItemHeight).coerceIn(0f, 1f) else 0f
                            }.coerceAtLeast(1f)
                        }
                    // Example: 3.3 visible items out of 20 give 0.165, which rounds to 0.16 in 2%
                    // steps.
                    val raw = (visibleFraction / totalCount).coerceIn(0.08f, 0.9f)
                    if (raw.isNaN()) {
                        0f
                    } else {
                        (raw / 0.02f).roundToInt() * 0.02f
                    }
                }
            }

            else -> listState.layoutInfo.visibleItemsInfo.any { it.index <= 1 }
        }
}

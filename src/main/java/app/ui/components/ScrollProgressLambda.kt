/*
 * With kind 0, computes a 0..1 scroll position for a ScalingLazyListState; any other kind writes
 * reverseLayout into a BackHandlerCallback's isEnabled. For progress, the two ends are detected
 * first through canScrollBackward and canScrollForward. Otherwise a fractional center position is
 * built from the center item index plus its scroll offset, scaled by the average visible item
 * size. That position is normalised between the first and last reachable center indices, flipped
 * for reverse layouts, and rounded to 2% steps.
 */
package app.ui.components

import androidx.wear.compose.foundation.lazy.ScalingLazyListState
import app.ui2.BackHandlerCallback
import kotlin.math.roundToInt

/**
 * 按 kind 分派的无参回调。
 *
 * kind 为 0 时根据 ScalingLazyListState 的可见项位置计算列表滚动进度（0..1，按 2% 取整）；
 * 其他情况下设置回调的 enabled 并通知其 onBack。
 */
class ScrollProgressLambda(
    private val kind: Int,
    private val reverseLayout: Boolean,
    private val state: Any,
) : () -> Any {
    override fun invoke(): Any =
        when (kind) {
            0 -> {
                val listState = state as ScalingLazyListState
                val total = listState.layoutInfo.totalItemsCount
                // With zero or one item there is nothing to scroll, so progress stays at 0.
                if (total <= 1) {
                    0f
                } else {
                    val progress =
                        when {
                            // At either end the result is pinned to exactly 0 or 1, and
                            // reverseLayout swaps which end is which.
                            !listState.canScrollBackward -> if (reverseLayout) 1f else 0f
                            !listState.canScrollForward -> if (reverseLayout) 0f else 1f
                            else -> {
                                val visibleItems =
                                    listState.layoutInfo.visibleItemsInfo.filter { item ->
                                        val viewport = listState.layoutInfo.viewportSize.height.toFloat()
                                        // The code treats offset as the item's center relative to
                                        // the viewport center. An item counts as visible when its
                                        // span overlaps the range from -viewport/2 to viewport/2.
                                        val itemStart = item.offset - (item.size / 2f)
                                        val itemEnd = item.offset + (item.size / 2f)
                                        itemEnd > -(viewport / 2f) && itemStart < (viewport / 2f)
                                    }
                                if (visibleItems.isEmpty()) {
                                    if (reverseLayout) 0f else 1f
                                } else {
                                    // The center item cannot sit closer than half the visible
                                    // count to either end. For example, 10 items with 5 visible
                                    // give viewportCenterSlots 2, so the center index runs from 2
                                    // to 7.
                                    val visibleCount = visibleItems.size.coerceAtLeast(1)
                                    val viewportCenterSlots = (visibleCount - 1) / 2f
                                    val minCenterIndex = viewportCenterSlots
                                    // coerceAtLeast keeps the range at least 1 wide, so the
                                    // division below is not by zero when the visible items cover
                                    // the whole list.
                                    val maxCenterIndex =
                                        (total - 1 - viewportCenterSlots).coerceAtLeast(minCenterIndex + 1f)
                                    // 使用中心项索引 + 中心偏移计算当前位置。
                                    val averageItemSize =
                                        (visibleItems.sumOf { it.size.toLong() }.toFloat() / visibleCount)
                                            .coerceAtLeast(1f)
                                    // Example: centerItemIndex 4, offset 30 px and an average size
                                    // of 60 px give a position of 4.5. With the range 2..7, raw is
                                    // (4.5-2)/(7-2) = 0.5.
                                    val centerPosition =
                                        listState.centerItemIndex.toFloat() +
                                            (listState.centerItemScrollOffset.toFloat() / averageItemSize)
                                    val raw =
                                        (centerPosition - minCenterIndex) /
                                            (maxCenterIndex - minCenterIndex)
                                    // A NaN ratio falls back to the same value as the forward end.
                                    if (raw.isNaN()) {
                                        if (reverseLayout) 0f else 1f
                                    } else {
                                        val clamped = raw.coerceIn(0f, 1f)
                                        if (reverseLayout) 1f - clamped else clamped
                                    }
                                }
                            }
                        }
                    if (progress.isNaN()) {
                        0f
                    } else {
                        // Rounds to 2% steps, so small scroll changes give the same value; for
                        // example, 0.513 becomes 26 × 0.02 ≈ 0.52.
                        val stepped = (progress / 0.02f).roundToInt() * 0.02f
                        stepped
                    }
                }
            }

            else -> {
                // Any kind other than 0 casts the state to BackHandlerCallback, copies
                // reverseLayout into isEnabled and returns Unit.
                val callback = state as BackHandlerCallback
                callback.isEnabled = reverseLayout
                Unit
            }
        }
}

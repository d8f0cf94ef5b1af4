/*
 * Turns horizontal drags into single page steps. The net drag is summed over one gesture and
 * checked only when the drag ends.
 */
package app.ui.components

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputScope

suspend fun PointerInputScope.PageSwipeGestureCoroutine(
    currentPage: State<() -> Int>,
    swipeThreshold: Float,
    pageIndex: Int,
    onPageChange: State<(Int) -> Unit>,
) {
    // These values are kept between gestures because the detector runs for the whole life of this
    // coroutine.
    var dragX = 0f
    var swiped = false
    // The page at drag start, read through the State so the latest lambda is used.
    var swipePage = 0
    detectHorizontalDragGestures(
        onDragStart = {
            dragX = 0f
            swipePage = currentPage.value()
        },
        onDragEnd = {
            swiped = currentPage.value() != swipePage
            if (!swiped) {
                // Dragging right moves back and dragging left moves forward, within 0..pageIndex.
                // With a threshold of 50, a drag of +80 from page 2 goes to page 1.
                val target = when {
                    dragX > swipeThreshold && swipePage > 0 -> swipePage - 1
                    dragX < -swipeThreshold && swipePage < pageIndex -> swipePage + 1
                    else -> null
                }
                if (target != null) {
                    swiped = true
                    onPageChange.value(target)
                }
            }
        },
        onDragCancel = { dragX = 0f },
        onHorizontalDrag = { _, dragAmount -> dragX += dragAmount },
    )
}

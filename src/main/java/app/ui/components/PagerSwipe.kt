/*
 * Builds a modifier that turns horizontal drags into page changes. Drag movement is summed while
 * the gesture lasts and checked only on release. A leftward drag of at least 40dp moves one page
 * forward, a rightward drag one page back. Pages are clamped to 0..index, so index acts as the
 * last page.
 */
package app.ui.components

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

@Composable
fun rememberPageSwipe(
    index: Int,
    currentPage: () -> Int,
    onPageChange: (Int) -> Unit
): Modifier {
    // Minimum horizontal drag distance that counts as a page swipe
    val threshold = with(LocalDensity.current) { 40.dp.toPx() }
    // Updated-state holders let the long-lived pointer coroutine call the newest lambdas. Only a
    // change of index or threshold restarts it.
    val latestPage = rememberUpdatedState(currentPage)
    val latestSetter = rememberUpdatedState(onPageChange)

    return Modifier.pointerInput(index, threshold) {
        var totalDrag = 0f
        detectHorizontalDragGestures(
            onDragStart = { totalDrag = 0f },
            onDragCancel = { totalDrag = 0f },
            onDragEnd = {
                when {
                    // For example, at density 2 the threshold is 80px. A -90px drag on page 2 with
                    // index 3 sets page 3, while the same drag on page 3 stays at 3.
                    totalDrag <= -threshold -> latestSetter.value((latestPage.value() + 1).coerceAtMost(index))
                    totalDrag >= threshold -> latestSetter.value((latestPage.value() - 1).coerceAtLeast(0))
                }
                totalDrag = 0f
            }
        ) { change, dragAmount ->
            change.consume()
            // Consuming each change keeps parent scrollables from also acting on the drag.
            totalDrag += dragAmount
        }
    }
}

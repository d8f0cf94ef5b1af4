/*
 * Scrolls back to the first item when the list has grown and the view sits at or near the top,
 * then records the new count.
 */
package app.ui.compose

import androidx.compose.runtime.MutableIntState
import androidx.wear.compose.foundation.lazy.ScalingLazyListState

internal suspend fun ScrollToTopOnGrow(
    items: List<*>,
    listState: ScalingLazyListState,
    lastCount: MutableIntState,
) {
    // A centre index of 0 or 1 counts as near the top, so a reader further down stays in place.
    if (items.size > lastCount.intValue && listState.centerItemIndex <= 1) {
        listState.animateScrollToItem(0)
    }
    lastCount.intValue = items.size
}

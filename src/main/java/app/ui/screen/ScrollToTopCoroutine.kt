/*
 * Scrolls the list to the top when items grow while the view sits near the top, then records the
 * new count.
 */
package app.ui.screen

import androidx.compose.runtime.MutableIntState
import androidx.wear.compose.foundation.lazy.ScalingLazyListState

class ScrollToTopCoroutine(
    val items: List<*>,
    val listState: ScalingLazyListState,
    val lastCount: MutableIntState,
)

suspend fun ScrollToTopCoroutine.run() {
        /**
         * Growing from 5 to 6 items scrolls at centre index 1 but not at 2.
         */
        if (items.size > lastCount.intValue && listState.centerItemIndex <= 1) {
            listState.animateScrollToItem(0)
        }
        lastCount.intValue = items.size
    }

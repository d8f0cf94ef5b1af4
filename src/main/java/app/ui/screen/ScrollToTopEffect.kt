/*
 * Scrolls a lazy list back to its first item, ignoring any failure.
 */
package app.ui.screen

import androidx.wear.compose.foundation.lazy.ScalingLazyListState

suspend fun scrollToTopEffect(listState: ScalingLazyListState) {
        try {
            listState.scrollToItem(0)
        } catch (_: Throwable) {
        }
    }

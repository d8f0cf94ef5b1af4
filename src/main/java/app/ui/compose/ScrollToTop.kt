/*
 * Jumps a ScalingLazyListState to its first item, swallowing any Throwable the scroll throws.
 */
package app.ui.compose

import androidx.wear.compose.foundation.lazy.ScalingLazyListState

// 滚动到列表顶部，滚动过程中抛出的异常被忽略
suspend fun scrollToTop(listState: ScalingLazyListState) {
    try {
        listState.scrollToItem(0)
    } catch (e: Throwable) {
        // ignore
    }
}

/*
 * Scrolls a scaling list to a message and highlights it for 1.6 seconds. After that it clears the
 * flag, unless another message took the highlight in the meantime.
 */
package app.ui.screen

import androidx.compose.runtime.MutableState
import androidx.wear.compose.foundation.lazy.ScalingLazyListState
import com.brinorex.wxkids.data.model.ChatMessage
import kotlinx.coroutines.delay

internal suspend fun ScrollToHighlightedMessage(
    listState: ScalingLazyListState,
    index: Int,
    message: ChatMessage,
    highlightedIdState: MutableState<Long?>
) {
    // The list position is index + 1, so message 0 scrolls to item 1.
    listState.animateScrollToItem(index + 1)
    highlightedIdState.value = message.msgId
    delay(1600L)
    if (highlightedIdState.value == message.msgId) highlightedIdState.value = null
}

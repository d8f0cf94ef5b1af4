/*
 * Holds the arguments for a conversation list and, when invoked as a composable, passes them
 * unchanged and in the same order to ConversationListBody; it keeps no state of its own.
 */
package app.ui.screen

import androidx.compose.runtime.Composable
import androidx.wear.compose.foundation.lazy.ScalingLazyListState
import app.kernel.functions.ValueCallback

internal class ScalingListContentLambda(
    private val listState: ScalingLazyListState,
    private val items: List<ConversationItem>,
    private val currentId: String,
    private val itemHeightPx: Long,
    private val blockInput: Boolean,
    private val onFirstClick: ValueCallback,
    private val onSecondClick: ValueCallback,
) {
    @Composable
    operator fun invoke() {
        ConversationListBody(listState, items, currentId, itemHeightPx, blockInput, onFirstClick, onSecondClick)
    }
}

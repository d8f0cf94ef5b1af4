/*
 * Renders a shared chat record item as a RecordMessageCard, passing whether it is selected. Every
 * value of kind draws this same card.
 */
package app.ui.screen

import androidx.compose.runtime.Composable
import com.brinorex.wxkids.data.model.SharedChatRecordItem

internal class ChatRecordItemComposable(
    val item: SharedChatRecordItem,
    val selected: Boolean,
    val flags: Int,
    val kind: Int
) {
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> RecordMessageCard(item = item, selected = selected)
            else -> RecordMessageCard(item = item, selected = selected)
        }
    }
}

/*
 * Packages a conversation item with a selection callback as a no-argument function, so invoking it
 * passes the stored item to onSelect.
 */
package app.ui.screen

import com.brinorex.wxkids.data.model.ConversationItem

// ConversationItemAction 将聊天项传给回调
class ConversationItemAction(
    val onSelect: (ConversationItem) -> Unit,
    val item: ConversationItem,
    val mode: Int,
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> onSelect(item)
            else -> onSelect(item)
        }
    }
}

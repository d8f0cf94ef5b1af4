/*
 * Turns a click on an untyped row into a username-and-title callback. Kinds 0 and 1 read the item
 * as a conversation row, and any other kind reads it as a contact row.
 */
package app.ui.screen

import com.brinorex.wxkids.data.model.ContactItem
import com.brinorex.wxkids.data.model.ConversationItem

private class ItemClickAdapter(
    private val onSelect: (String, String) -> Unit,
    private val kind: Int
) : (Any) -> Unit {
    override fun invoke(item: Any) {
        when (kind) {
            0 -> {
                val row = item as ConversationItem
                onSelect.invoke(row.username, row.displayName)
            }
            1 -> {
                val row = item as ConversationItem
                onSelect.invoke(row.username, row.displayName)
            }
            else -> {
                // An item of the wrong class makes the cast throw ClassCastException.
                val row = item as ContactItem
                onSelect.invoke(row.username, row.displayTitle)
            }
        }
    }
}

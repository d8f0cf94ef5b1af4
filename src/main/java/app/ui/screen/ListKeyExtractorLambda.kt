/*
 * Maps a list index to a key for lazy lists. The kind code given at construction picks the item
 * type and the field used.
 */
package app.ui.screen

import com.brinorex.wxkids.data.model.ChatMemberItem
import com.brinorex.wxkids.data.model.ChatMessage
import com.brinorex.wxkids.data.model.ContactItem
import com.brinorex.wxkids.data.model.ConversationItem
import com.brinorex.wxkids.data.model.FriendRequestItem

class ListKeyExtractorLambda(
    private val kind: Int,
    private val items: List<Any>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        // Every cast is unchecked, so items must match kind or a ClassCastException is thrown. Any
        // kind outside 0 to 6 falls to the member branch.
        return when (kind) {
            0 -> (items[index] as FriendRequestItem).username
            1 -> (items[index] as ChatMessage).msgId
            // Grouped rows key on their elements' hash codes: hashes 1 and 2 give custom_1_2. Rows
            // with equal hash sequences share a key.
            2 -> "custom_${(items[index] as List<*>).joinToString("_") { it.hashCode().toString() }}"
            3 -> "official_${(items[index] as List<*>).joinToString("_") { it.hashCode().toString() }}"
            4 -> (items[index] as ContactItem).username
            5 -> (items[index] as ConversationItem).username
            // Only the first element names a media row, so an empty row yields media_row_null.
            6 -> "media_row_${(items[index] as List<*>).firstOrNull()}"
            else -> (items[index] as ChatMemberItem).username
        }
    }
}

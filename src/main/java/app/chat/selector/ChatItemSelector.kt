/*
 * A ClickCallback whose behaviour is chosen by kind. Kinds 0 and 1 treat the argument as a
 * ChatMessage and return whether it passes a filter against the numbers in items. Every other kind
 * treats the argument as an index into items and returns a key for the element at that index.
 * items is cast to a different type for each kind, so the caller must pair each kind with a list
 * of the matching element type, or the cast throws.
 */
package app.chat.selector

import app.functions.ClickCallback
import com.brinorex.wxkids.data.model.ChatMemberItem
import com.brinorex.wxkids.data.model.ChatMessage
import com.brinorex.wxkids.data.model.ContactItem
import com.brinorex.wxkids.data.model.ConversationItem
import com.brinorex.wxkids.data.model.FriendRequestItem
import kotlin.math.abs

class ChatItemSelector(
    private val kind: Int,
    private val items: List<*>,
) : ClickCallback {
    /**
     * The return type is Any so one callback can serve both as a Boolean predicate and as a key
     * extractor. An index outside items throws IndexOutOfBoundsException.
     */
    override fun invoke(p1: Any?): Any {
        return when (kind) {
            // Local type-50 message (negative id) within ten minutes of any given timestamp
            0 -> {
                val message = p1 as ChatMessage
                // For example, a message at 1,000,000 matches a listed time of 1,500,000 (a
                // difference of 500,000) but not one of 1,700,000.
                val localEmojiTimes = items as List<Number>
                message.msgType == 50 && message.msgId < 0L &&
                    localEmojiTimes.any { abs(message.timestamp - it.toLong()) < 600000L }
            }
            // Applies the same type-50, negative-id and ten-minute test as kind 0.
            1 -> {
                val message = p1 as ChatMessage
                val localEmojiMsgIds = items as List<Number>
                message.msgType == 50 && message.msgId < 0L &&
                    localEmojiMsgIds.any { abs(message.timestamp - it.toLong()) < 600000L }
            }
            2 -> (items[(p1 as Number).toInt()] as FriendRequestItem).username
            3 -> (items[(p1 as Number).toInt()] as ChatMessage).msgId
            // The key joins the emojiMd5 of each message in the group, so md5s a and b give
            // "custom_a_b" and an empty group gives "custom_".
            4 -> buildString {
                append("custom_")
                append(items[(p1 as Number).toInt()].let { group ->
                    (group as List<*>).joinToString(separator = "_") { item ->
                        (item as ChatMessage).emojiMd5
                    }
                })
            }
            5 -> buildString {
                append("official_")
                append(items[(p1 as Number).toInt()].let { group ->
                    (group as List<*>).joinToString(separator = "_") { item ->
                        item.toString()
                    }
                })
            }
            6 -> (items[(p1 as Number).toInt()] as ContactItem).username
            7 -> (items[(p1 as Number).toInt()] as ConversationItem).username
            // An empty row gives "media_row_null", because firstOrNull returns null and the
            // template prints it.
            8 -> "media_row_${(items[(p1 as Number).toInt()] as List<*>).firstOrNull()}"
            else -> (items[(p1 as Number).toInt()] as ChatMemberItem).username
        }
    }
}

/*
 * Matches a ChatMessage against a fixed target by msgId, returning true on equal ids whatever the
 * kind value.
 */
package app.chat.selector

import app.functions.ClickCallback
import com.brinorex.wxkids.data.model.ChatMessage

class MessageIdMatcher(
    private val kind: Int,
    private val target: ChatMessage,
) : ClickCallback {
    override fun invoke(p1: Any?): Any {
        val message = p1 as ChatMessage
        return when (kind) {
            0 -> message.msgId == target.msgId
            else -> message.msgId == target.msgId
        }
    }
}

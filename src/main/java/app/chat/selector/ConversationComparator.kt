package app.chat.selector

import com.brinorex.wxkids.data.model.ChatMessage

/**
 * Chronological order of a conversation's messages: by timestamp, then by msgId for messages of
 * the same millisecond. Kind 0 is used for the merged message window, kind 4 for call records
 * merged into it; both sort the same way.
 */
class ConversationComparator(private val kind: Int) : Comparator<ChatMessage> {
    override fun compare(a: ChatMessage, b: ChatMessage): Int {
        val byTime = a.timestamp.compareTo(b.timestamp)
        return if (byTime != 0) byTime else a.msgId.compareTo(b.msgId)
    }
}

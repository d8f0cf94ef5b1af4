package app.icons

import app.cache.LocalCache
import com.brinorex.wxkids.data.model.ChatMessage
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * In-memory message lists per conversation, seeded from LocalCache on first use. Writers lock the
 * list they change and save it back through LocalCache.updateMessageCache.
 */
object ConversationStore {

    /** Messages per conversation (talker). */
    @JvmField
    val messageCache: ConcurrentHashMap<String, CopyOnWriteArrayList<ChatMessage>> = ConcurrentHashMap()

    /** The same map, under the name the clear-history action uses. */
    @JvmStatic
    val conversationMap: ConcurrentHashMap<String, CopyOnWriteArrayList<ChatMessage>>
        get() = messageCache

    /** The same map, for the send path that seeds it with putIfAbsent. */
    @JvmStatic
    fun getConversations(): ConcurrentHashMap<String, CopyOnWriteArrayList<ChatMessage>> = messageCache

    /**
     * Up to [maxCount] newest messages of [conversation], oldest first. The in-memory list wins;
     * disk is read only when the conversation has none.
     */
    @JvmStatic
    fun getCachedMessages(maxCount: Int, conversation: String): List<ChatMessage> {
        val cached = messageCache[conversation] ?: LocalCache.loadMessages(conversation)
        return cached.sortedBy { it.timestamp }.takeLast(maxCount)
    }

    /** Drops message [msgId] from the conversation's list and saves the list. */
    @JvmStatic
    fun removeMessage(msgId: Long, conversation: String) {
        val list = messageCache.getOrPut(conversation) { CopyOnWriteArrayList(LocalCache.loadMessages(conversation)) }
        synchronized(list) {
            list.removeAll { it.msgId == msgId }
            LocalCache.updateMessageCache(conversation, list)
        }
    }

    /**
     * Records a successful revoke: the original message leaves the cached list, so a refresh from
     * the cache does not bring its bubble back.
     */
    @JvmStatic
    fun markRevoked(msgId: Long, conversation: String) {
        removeMessage(msgId, conversation)
    }
}

package app.auth

import app.icons.ConversationStore
import app.chat.selector.ChatItemSelector
import app.chat.selector.ConversationComparator
import app.chat.ChatViewModel

import app.kernel.AlitaKernel
import app.cache.LocalCache

import com.brinorex.wxkids.data.model.ChatMessage


import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.concurrent.CopyOnWriteArrayList

class SyncMessagesTask(
    private val username: String,
    private val limit: Int,
    private val viewModel: ChatViewModel,
) {
    /**
     * Merges database rows into the shared list for username, saves only on change, and publishes
     * only when the list grew or, at the same size, changed.
     */
    internal suspend fun run() {
        val username = username
        val limit = limit
        val fromDb = AlitaKernel.queryMessages(limit, username)
        val mem = ConversationStore.messageCache.let { cache ->
            cache[username] ?: run {
                val list = LocalCache.loadMessages(username)
                val created = CopyOnWriteArrayList(list)
                // putIfAbsent keeps a single list per conversation under concurrent loads, and the
                // losing list is discarded.
                cache.putIfAbsent(username, created) ?: created
            }
        }
        val freshList = if (fromDb.isNotEmpty()) {
            var added = 0
            // All changes to mem happen while holding its lock.
            synchronized(mem) {
                // Messages of type 50 remove the cached messages with the same timestamps
                val removalMarkers = ArrayList<ChatMessage>()
                for (m in fromDb) {
                    if (m.msgType == 50 && m.msgId > 0L) {
                        removalMarkers.add(m)
                    }
                }
                val pureDelCandidates = removalMarkers.map { it.timestamp }
                if (!pureDelCandidates.isEmpty()) {
                    mem.removeAll { ChatItemSelector(0, pureDelCandidates).invoke(it) as Boolean }
                }
                val merged = LinkedHashMap<Long, ChatMessage>(mem.size + fromDb.size)
                val memIterator = mem.iterator()
                while (memIterator.hasNext()) {
                    val msg = memIterator.next()
                    merged[msg.msgId] = msg
                }
                val dbIterator = fromDb.iterator()
                while (dbIterator.hasNext()) {
                    // A database copy replaces a cached message with the same msgId.
                    val msg = dbIterator.next()
                    // added counts only ids that were not already cached.
                    if (merged.put(msg.msgId, msg) == null) {
                        added++
                    }
                }
                val pending = ArrayList<ChatMessage>()
                val idx = mem.iterator()
                while (idx.hasNext()) {
                    val msg = idx.next()
                    if (msg.isPending) pending.add(msg)
                }
                for (pm in pending) {
                    merged.putIfAbsent(pm.msgId, pm)
                }
                val mergedList = merged.values.sortedWith(ConversationComparator(0))
                // Saving is skipped only when nothing was added and the sorted result equals the
                // old list.
                val needPersist = if (added <= 0 && mem.size == mergedList.size && mem == mergedList) {
                    false
                } else {
                    true
                }
                mem.clear()
                mem.addAll(mergedList)
                if (needPersist) {
                    LocalCache.updateMessageCache(username, mem)
                }
            }
            mem
        } else if (mem.isEmpty()) {
            val diskCache = LocalCache.loadMessages(username)
            if (diskCache.isNotEmpty()) {
                synchronized(mem) {
                    mem.addAll(diskCache)
                }
            }
            mem
        } else {
            mem
        }
        val mergedList = freshList.toList()
        // A stale conversation drops the result, but isSyncing is still cleared.
        if (username != viewModel.conversationName) {
            viewModel.isForeground = false
            return
        }
        // A smaller list is not shown, so a refresh read before a page came never shrinks the
        // list paging grew; one of the same size is shown when it differs (a message updated, a
        // local call record replaced by the database's). Paging ends only when the database had
        // fewer rows than asked, i.e. nothing older.
        if (mergedList.size <= viewModel.messagesFlow.value.size) {
            if (fromDb.size < limit) viewModel.loadingState.value = false
            if (mergedList.size == viewModel.messagesFlow.value.size && mergedList != viewModel.messagesFlow.value) {
                viewModel.messagesFlow.value = mergedList
            }
        } else {
            viewModel.messagesFlow.value = mergedList
        }
        viewModel.isForeground = false
    }
}

/*
 * Rebuilds the visible message list for one conversation from the conversation store's cache, then
 * records the newest shown timestamp with the kernel. The load repeats while the view model's
 * refreshPending flag was set again during a pass, so requests arriving mid-load are not lost. It
 * stops early once the view model shows another conversation, and any exception is logged instead
 * of thrown.
 */
package app.auth

import app.icons.ConversationStore
import app.chat.selector.TimestampFilter
import app.chat.ChatViewModel
import app.keepalive.KeepAliveHelper

import com.brinorex.wxkids.data.model.ChatMessage


import app.kernel.AlitaKernel

import kotlin.math.max

class MessageLoader(
    private val viewModel: ChatViewModel,
    private val conversationName: String,
) {
    internal suspend fun load() {
        try {
            do {
                // Cleared before reading, so a request made during this pass triggers exactly one
                // more loop.
                viewModel.refreshPending = false
                if (viewModel.conversationName != conversationName) return
                val now = System.currentTimeMillis()
                viewModel.removedMessageExpiry.entries.removeAll(TimestampFilter(now, 11))
                val cached = ConversationStore.getCachedMessages(Int.MAX_VALUE, conversationName)
                // Never shows fewer messages than are already displayed, so paged-in history is
                // not trimmed; e.g. a max count of 50 with 80 shown keeps the newest 80.
                val limit = max(viewModel.maxMessageCount, viewModel.messagesFlow.value.size).coerceAtLeast(1)
                val cachedFiltered = cached.filter { !viewModel.removedMessageExpiry.containsKey(it.msgId) }
                val displayList  = cachedFiltered.takeLast(limit)
                if (viewModel.conversationName != conversationName) return
                // An empty result never replaces a non-empty list.
                if (displayList.isNotEmpty() || viewModel.messagesFlow.value.isEmpty()) {
                    viewModel.messagesFlow.value = displayList
                }
                val newestCached = displayList.lastOrNull()
                if (newestCached != null) {
                    val username = conversationName
                    val latestTs = newestCached.timestamp
                    if (!username.isBlank() && latestTs > 0 &&
                        AlitaKernel.recordLatestTimestamp(AlitaKernel.timestampKey(latestTs), username)
                    ) {
                        // Throttled to at most once per second
                        val now = System.currentTimeMillis()
                        if (now - AlitaKernel.lastRecordNotifyTime >= 1000L) {
                            AlitaKernel.lastRecordNotifyTime = now
                            AlitaKernel.notifyRecordChanged()
                        }
                    }
                }
            } while (viewModel.refreshPending)
        } catch (e: Throwable) {
            KeepAliveHelper.logWithPrefix("加载消息失败: ", e.message ?: "", "ChatViewModel")
        }
    }
}

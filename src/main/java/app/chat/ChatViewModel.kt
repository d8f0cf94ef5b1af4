package app.chat

import android.os.SystemClock
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.cache.LocalCache
import app.ui.screen.ViewModelCallbacks
import com.brinorex.wxkids.data.model.ChatMessage
import com.brinorex.wxkids.data.model.previewText
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import app.auth.MessageLoader
import app.auth.SyncMessagesTask
import com.brinorex.wxkids.data.model.ChatMemberItem
import app.kernel.AlitaKernel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import app.auth.RefreshLoop
import app.auth.SendTimeoutTask
import app.icons.ConversationStore

/**
 * Holds the message list for the conversation in conversationName. It registers a kernel listener
 * in init, and onCleared removes it.
 */
class ChatViewModel : ViewModel() {
    val messages = MutableStateFlow<List<ChatMessage>>(emptyList())
    /** Writable: the sync and paging tasks and the history-clear action replace the list. */
    val messagesFlow: MutableStateFlow<List<ChatMessage>> = messages

    val mentionSuggestions = MutableStateFlow<List<String>>(emptyList())
    val mentionSuggestionsFlow: StateFlow<List<String>> = mentionSuggestions.asStateFlow()

    val displayNames = MutableStateFlow<Map<String, String>>(emptyMap())
    val displayNamesFlow: StateFlow<Map<String, String>> = displayNames.asStateFlow()

    var refreshJob: Job? = null
    var initJob: Job? = null
    var conversationName = ""

    @Volatile
    var refreshPending = false
    var nextRefreshTime = 0L
    var lastSentSignature = ""
    var lastSendTime = 0L
    var lastMessageText = ""
    var lastUpdateTime = 0L

    private val userChangeListener = ViewModelCallbacks(this)

    @Volatile
    var maxMessageCount = 50

    /** True while a page of older messages is being loaded. */
    @Volatile
    var isForeground = false

    /** Messages removed locally: msgId to the wall-clock time until which reloads skip them. */
    val removedMessageExpiry = ConcurrentHashMap<Long, Long>()

    /** Elapsed-realtime of the last slow poll step (RefreshLoop). */
    var lastPollTime = 0L

    /** Members of the open group chat. */
    val membersFlow = MutableStateFlow<List<ChatMemberItem>>(emptyList())

    /** Member username to display name of the open group chat. */
    val nicknameMapFlow: MutableStateFlow<Map<String, String>>
        get() = displayNames

    val loadingState = MutableStateFlow(true)
    val loadingStateFlow: StateFlow<Boolean> = loadingState.asStateFlow()

    init {
        AlitaKernel.addListener(userChangeListener)
    }

    override fun onCleared() {
        initJob?.cancel()
        initJob = null
        refreshJob?.cancel()
        refreshJob = null
        // Leaves the conversation only if one was ever set.
        if (conversationName.isNotBlank()) {
            AlitaKernel.exitConversation(conversationName)
        }
        AlitaKernel.removeListener(userChangeListener)
    }

    fun refreshMessages() {
        if (conversationName.isBlank()) return
        // Refresh is skipped while a full sync runs, and until nextRefreshTime (wall-clock ms) has
        // passed.
        if (AlitaKernel.isFullSyncRunning) return
        val now = System.currentTimeMillis()
        if (now < nextRefreshTime) return
        val existing = refreshJob
        if (existing != null && existing.isActive) {
            // 正在刷新时只记下还需再刷新一次
            refreshPending = true
            return
        }
        // Captured so the job loads the conversation that was current at launch, even if
        // conversationName changes meanwhile.
        val currentConversation = conversationName
        refreshJob = viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                // The kernel's copy of a cached message replaces it first (a finished download
                // brings its file path), so the cache and the list stay in step.
                val fresh = AlitaKernel.queryMessages(maxMessageCount, currentConversation).associateBy { it.msgId }
                ConversationStore.messageCache[currentConversation]?.let { list ->
                    synchronized(list) {
                        if (list.any { m -> fresh[m.msgId].let { it != null && it != m } }) {
                            list.replaceAll { fresh[it.msgId] ?: it }
                            LocalCache.updateMessageCache(currentConversation, list)
                        }
                    }
                }
                // The in-memory cache wins; disk is read only when this conversation has no cache
                // entry.
                val cached = ConversationStore.messageCache[currentConversation]
                    ?: LocalCache.loadMessages(currentConversation)
                // Sort oldest-first, then keep the tail. For example, 80 cached messages give the
                // newest 50 in time order.
                val sorted = cached.sortedBy { it.timestamp }
                messages.value = sorted.takeLast(maxMessageCount)
            }.onFailure { e ->
                Log.w("ChatViewModel", "刷新消息失败: ${e.message}")
            }
        }
    }

    fun updatePreview() {
        val last = messages.value.lastOrNull()
        val isGroup = conversationName.contains("@chatroom")
        // The sender name is added only for incoming group messages. It is empty until member
        // names are loaded.
        val senderDisplay = if (last != null && isGroup && !last.isOutgoing) {
            displayNames.value[last.fromUser] ?: ""
        } else ""
        val preview = last?.let { msg -> msg.previewText(senderDisplay, isGroup) } ?: ""
        val name = conversationName
        if (name.isNotBlank()) {
            AlitaKernel.displayTextCache[name] = preview
        }
        // Called whether or not a preview was stored.
        AlitaKernel.onSessionReady()
    }

    fun loadGroupMembers() {
        val conv = conversationName
        if (!conv.contains("@chatroom")) return
        val scope = viewModelScope
        scope.launch(Dispatchers.IO) {
            runCatching {
                val members = AlitaKernel.fetchGroupMembers(conv)
                // Errors here are swallowed by runCatching without a log.
                mentionSuggestions.value = members.map { it.nickname }
                membersFlow.value = members
                displayNames.value = members.associate { it.username to it.nickname }
                // Re-run so the preview can pick up the sender names just loaded, once the messages
                // are there: an empty list would wipe the chat's preview.
                if (messages.value.isNotEmpty()) updatePreview()
            }
        }
    }

    /**
     * 使用底层框架 MessageManager 发送消息，并立即把消息加入本地列表（乐观 UI）。
     */
    fun sendMessage(text: String, mentions: List<String>) {
        val trimmed = text.trim()
        if (trimmed.isBlank() || conversationName.isBlank()) return
        val now = SystemClock.elapsedRealtime()
        // Conversation, text and mentions are joined with NUL separators. Mention order changes
        // the signature.
        val signature = "$conversationName\u0000$trimmed\u0000${mentions.joinToString("|")}"
        // The same signature within 600 ms of monotonic time is dropped as a double tap.
        if (signature == lastSentSignature && now - lastSendTime < 600) {
            Log.w("ChatViewModel", "忽略重复的文本发送请求（${now - lastSendTime}ms 内同会话同内容）: $trimmed")
            return
        }
        // Recorded before sending, so an identical retry within 600 ms is dropped even if this
        // send fails.
        lastSentSignature = signature
        lastSendTime = now

        // 尝试通过 MessageManager 发送
        var taskId = -1L
        val toUser = conversationName
        val tm = AlitaKernel.taskManager
        val mm = AlitaKernel.messageManager
        // If either manager is null or the send throws, taskId stays -1 and the message is still
        // shown locally.
        if (tm != null && mm != null) {
            val createdTaskId = tm.createTask()
            // Blank and repeated mentions are removed; an empty list uses the plain send.
            val mentionList = mentions.filter { m -> m.isNotBlank() }.distinct()
            AlitaKernel.addLog(
                "AlitaKernel",
                "✉️ 正在发送消\uFFFD?(TaskId=$createdTaskId) \uFFFD?$toUser: $trimmed",
                false
            )
            try {
                if (mentionList.isEmpty()) {
                    mm.sendTextMessage(createdTaskId, toUser, trimmed)
                } else {
                    AlitaKernel.addLog("AlitaKernel", "📣 群聊 @${mentionList.size} 人: ${mentionList.joinToString(",")}", false)
                    mm.sendTextMessageExten(createdTaskId, toUser, trimmed, mentionList.toTypedArray())
                }
                taskId = createdTaskId
            } catch (e: Throwable) {
                AlitaKernel.addLog("AlitaKernel", "发送消息异常: ${e.message}", true)
            }
        }

        // 乐观 UI：立即添加到本地消息列表
        val talker = toUser
        var userForMsg = if (AlitaKernel.currentUser.isLoggedIn) AlitaKernel.currentUser
        else LocalCache.loadUserInfo()
        // Falls back to the kernel user when no cached user exists.
        if (userForMsg == null) userForMsg = AlitaKernel.currentUser
        val fromUser = userForMsg.username
        val avatar = AlitaKernel.getAvatarPath(fromUser)
        val tempMsg = ChatMessage(
            msgId = if (taskId > 0) taskId else System.currentTimeMillis(),
            toUser = talker, fromUser = fromUser, conversationName = talker,
            content = trimmed, timestamp = System.currentTimeMillis(),
            isOutgoing = true, sendStatus = 0, isPending = true,
            avatarPath = avatar
        )
        // On first use the cache is seeded from disk before the new message is appended.
        val cached = ConversationStore.messageCache.getOrPut(talker) {
            CopyOnWriteArrayList(LocalCache.loadMessages(talker))
        }
        // Append and save happen under one lock, so writers locking this same list cannot
        // interleave between them.
        synchronized(cached) {
            cached += tempMsg
            LocalCache.updateMessageCache(talker, cached)
        }
        // A new list is assigned so the StateFlow emits a changed value.
        val msgs = messages.value.toMutableList()
        msgs += tempMsg
        messages.value = msgs
        viewModelScope.launch { SendTimeoutTask(this@ChatViewModel, tempMsg.msgId).run() }
        AlitaKernel.syncConversations(update = false)
    }


    /**
     * Loads up to [size] messages of [conversation] from the kernel's database into the shared
     * cache and the message window (paging back). Clears isForeground when done.
     */
    suspend fun loadMessages(conversation: String, size: Int) {
        SyncMessagesTask(conversation, size, this).run()
    }

    /**
     * The opened chat's first page from the kernel's database, then the open chat's polling
     * (app.auth.RefreshLoop) until initJob is cancelled by the next chat or onCleared.
     */
    suspend fun loadInitialMessages() = coroutineScope {
        withContext(Dispatchers.IO) { loadMessages(conversationName, maxMessageCount) }
        RefreshLoop(this, this@ChatViewModel).invoke()
    }

    /**
     * Re-reads the open conversation's window from the shared cache. While a reload runs, it only
     * asks that reload for one more pass.
     */
    fun pollNewMessages() {
        val conv = conversationName
        if (conv.isBlank()) return
        val existing = refreshJob
        if (existing != null && existing.isActive) {
            refreshPending = true
            return
        }
        refreshJob = viewModelScope.launch(Dispatchers.IO) {
            MessageLoader(this@ChatViewModel, conv).load()
        }
    }

    /**
     * Settles a local message ([localMsgId], still sending) with its send's result, on screen and
     * in the cache: sent ([status] 1), it takes the message's id [msgId], or goes where the message
     * itself is listed already; else it is marked failed (sendStatus 2, e.g. a send that timed out).
     */
    fun updateSendStatus(localMsgId: Long, msgId: Long = localMsgId, status: Int = 2) {
        val sent = status == 1
        fun settle(list: List<ChatMessage>, m: ChatMessage) = when {
            m.msgId != localMsgId || m.sendStatus != 0 -> m
            sent && list.any { it !== m && it.msgId == msgId } -> null
            else -> m.copy(msgId = if (sent) msgId else localMsgId, sendStatus = status, isPending = m.isPending && !sent)
        }
        messages.value = messages.value.let { list -> list.mapNotNull { settle(list, it) } }
        val conv = conversationName
        val cached = ConversationStore.messageCache[conv] ?: return
        synchronized(cached) {
            val i = cached.indexOfFirst { it.msgId == localMsgId && it.sendStatus == 0 }
            if (i >= 0) {
                val settled = settle(cached, cached[i])
                if (settled == null) cached.removeAt(i) else cached[i] = settled
                LocalCache.updateMessageCache(conv, cached)
            }
        }
    }
}

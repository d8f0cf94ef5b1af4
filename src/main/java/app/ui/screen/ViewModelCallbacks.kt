/*
 * Three event listeners copy kernel callbacks into UI state. ViewModelCallbacks keeps the open
 * chat in step by reloading it, merging live pushes, and applying send and revoke results.
 * EmojiListListener reloads the emoji list on save. UserInfoListener drives login and logout, the
 * conversation and contact lists, and the QR state, and it schedules delayed cache flushes behind
 * atomic flags. ChatViewModel.removedMessageExpiry links onChatMessage and onDownloadResult.
 * ConversationStore.messageCache is shared with the chat's reload from the cache.
 */
package app.ui.screen

import android.os.SystemClock
import android.util.Log
import androidx.compose.runtime.MutableState
import app.auth.LoggedOutInfo
import app.cache.LocalCache
import app.cache.ActionRunnable as UiTask
import app.chat.ChatViewModel
import app.chat.HomeViewModel
import app.icons.ConversationStore
import app.kernel.AlitaKernel
import app.kernel.AppEventListener
import app.tasks.CacheFlushTask
import com.brinorex.wxkids.data.model.ChatMessage
import com.brinorex.wxkids.data.model.ContactItem
import com.brinorex.wxkids.data.model.ConversationItem
import com.brinorex.wxkids.data.model.QrCodeState
import com.brinorex.wxkids.data.model.UserInfo
import com.brinorex.wxkids.data.model.indexOfPendingEcho
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.update

/**
 * 聊天页的事件监听：在事件到来时刷新当前会话。
 */
internal class ViewModelCallbacks(
    private val chatViewModel: ChatViewModel
) : AppEventListener() {

    override fun onUserChanged(username: String) {
        chatViewModel.refreshMessages()
    }

    override fun onRoomChanged(roomId: String) {
        // Only a group conversation, one whose name ends in "@chatroom", reloads its members. A
        // blank roomId counts as any room; otherwise it must equal the open one. For example, with
        // "1@chatroom" open, roomId "2@chatroom" returns here.
        if (!chatViewModel.conversationName.endsWith("@chatroom")) return
        val current = chatViewModel.conversationName
        if (!roomId.isBlank() && roomId != current) return
        chatViewModel.loadGroupMembers()
    }

    override fun onSyncFinished() {
        chatViewModel.refreshMessages()
    }

    /**
     * 仅当事件对应当前打开的会话时才重拉消息。
     */
    override fun onSyncStarted(username: String) {
        if (username != chatViewModel.conversationName) return
        // With no chat open, a blank username passes the previous equality check, so this check is
        // what stops it.
        if (chatViewModel.conversationName.isBlank()) return
        chatViewModel.refreshMessages()
    }

    override fun onMessageChanged(msgId: Long) {
        chatViewModel.refreshMessages()
    }

    /**
     * 实时消息推送：将新消息合并进当前会话的消息列表。
     */
    override fun onChatMessage(message: ChatMessage) {
        val msgId = message.msgId
        // 正在撤回的消息在到期前不再合并
        val expireAt = chatViewModel.removedMessageExpiry[msgId]
        // Once the expiry time has passed, the entry is removed and the push goes on to merge.
        // Later pushes with this id are then no longer held back.
        if (expireAt != null) {
            if (expireAt > System.currentTimeMillis()) return
            chatViewModel.removedMessageExpiry.remove(msgId)
        }

        // If the message has no conversation name, the session is the other party: toUser for an
        // outgoing message, fromUser for an incoming one.
        val sessionId = if (!message.conversationName.isBlank()) message.conversationName
        else if (message.isOutgoing) message.toUser else message.fromUser
        if (chatViewModel.conversationName.isBlank() || sessionId != chatViewModel.conversationName) return

        // An id match replaces in place, so a repeated push never duplicates a message. Failing
        // that, a matching pending local echo is replaced, and otherwise the message is appended
        // at the end.
        fun MutableList<ChatMessage>.merge() {
            val existingIdx = indexOfFirst { it.msgId == message.msgId }
            if (existingIdx >= 0) {
                this[existingIdx] = message
            } else {
                val echoIdx = indexOfPendingEcho(message)
                if (echoIdx >= 0) this[echoIdx] = message else add(message)
            }
        }
        // A fresh copy is edited rather than the current list, so the flow always emits a new list
        // instance.
        chatViewModel.messages.update { list -> list.toMutableList().apply { merge() } }
        // The shared cache gets it too, so the open chat's next reload from the cache keeps it.
        val cached = ConversationStore.messageCache.getOrPut(sessionId) { CopyOnWriteArrayList(LocalCache.loadMessages(sessionId)) }
        // The cache entry is first filled from LocalCache for this session. Holding its lock keeps
        // the search-then-replace in merge and the write-back to LocalCache from interleaving with
        // other code that locks the same list.
        synchronized(cached) {
            cached.merge()
            LocalCache.updateMessageCache(sessionId, cached)
        }
    }

    /** Result of a send: the local copy takes the message's id, or is marked failed. */
    override fun onProgress(done: Long, total: Long, flag: Boolean, errorMsg: String) {
        // done and total pass through unchanged; the flag becomes status 1 when true and 2 when
        // false.
        chatViewModel.updateSendStatus(done, total, if (flag) 1 else 2)
    }

    /** 撤回结果：从列表移除该消息并刷新会话。 */
    override fun onDownloadResult(msgId: Long, success: Boolean, errorMsg: String) {
        // This ends any hold that onChatMessage keeps on this id, whether or not the revoke
        // succeeded.
        chatViewModel.removedMessageExpiry.remove(msgId)
        if (success) {
            Log.i("ChatViewModel", "消息撤回成功: $msgId")
        } else {
            Log.w("ChatViewModel", "消息撤回失败: $msgId, $errorMsg")
        }
        // 从列表中移除被撤回的原消息气泡
        chatViewModel.messages.value = chatViewModel.messages.value.filter { it.msgId != msgId }
        // The bubble is removed either way, but only a successful revoke is recorded in
        // ConversationStore. After that, the chat reloads and the preview is updated.
        if (success) ConversationStore.markRevoked(msgId, chatViewModel.conversationName)
        chatViewModel.refreshMessages()
        chatViewModel.updatePreview()
    }

    override fun onErrorMessage(errorMsg: String) {
        chatViewModel.refreshMessages()
    }
}

/** 保存事件后把最新列表写入界面状态。 */
internal class EmojiListListener(
    private val state: MutableState<List<*>>
) : AppEventListener() {

    override fun onSaved() {
        // The list is read again from the kernel on every save, replacing the whole state value.
        state.value = AlitaKernel.getEmojiList()
    }
}

/**
 * hasLoadedCache also acts as a flag meaning a logout reason has arrived. A login clears it, and
 * onReasonReceived sets it.
 */
internal class UserInfoListener(
    private val viewModel: HomeViewModel
) : AppEventListener() {

    override fun onUserChanged(username: String) {
        viewModel.startSync()
    }

    /** 用户信息更新：登录后写入缓存并加载数据。 */
    override fun onUserInfoLoaded(user: UserInfo) {
        // 未登录的更新不覆盖已登录用户，除非已收到下线原因
        if (!user.isLoggedIn && viewModel.currentUser.value.isLoggedIn && !viewModel.hasLoadedCache) {
            return
        }
        // Example: the current user is logged in, hasLoadedCache is false and the update is
        // logged-out, so the update returned above and never reaches here.
        viewModel.currentUser.value = user
        if (user.isLoggedIn) {
            // Clearing the flag on each login means the next logged-out update is blocked again
            // until a logout reason arrives. Cache loading is queued on LocalCache.scheduler
            // before sync starts.
            viewModel.hasLoadedCache = false
            LocalCache.scheduler.execute(UiTask(user, 0))
            viewModel.startSync()
        }
    }

    /** 收到下线原因：重置为未登录用户。 */
    override fun onReasonReceived(reason: String) {
        // Setting this to true lets the next logged-out update pass the guard in onUserInfoLoaded.
        viewModel.hasLoadedCache = true
        // The account is read before the reset, so that the logout notice can still name it.
        val previousUser = viewModel.currentUser.value
        val user = UserInfo(isLoggedIn = false)
        viewModel.currentUser.value = user
        // The first matching branch wins, so a reason containing both "KickedOut" and "-13" gets
        // the kicked-out label. The blank check only runs after every keyword check has failed.
        val reasonLabel = when {
            reason.contains("KickedOut", ignoreCase = true) -> "账号已在其他设备登录，当前会话被挤下线"
            reason.contains("Expired", ignoreCase = true) -> "登录状态已过期，需要重新扫码"
            reason.contains("-100") -> "微信判定本次登录环境异常，账号被临时限制"
            reason.contains("-13") -> "会话长时间无法与服务端同步，登录状态已失效"
            reason.contains("logout", ignoreCase = true) || reason.contains("退出") -> "你已主动退出登录"
            reason.isBlank() -> "登录状态已失效"
            else -> "登录状态已失效（" + reason + "）"
        }
        // A logout from the settings has already posted its own notice, which stays.
        viewModel.loginFlow.value = viewModel.loginFlow.value
            ?: LoggedOutInfo(previousUser.takeIf { it.username.isNotBlank() } ?: UserInfo(), reasonLabel)
    }

    /** 会话列表更新，并延迟 400ms 写入缓存。 */
    override fun onItemsUpdated(conversations: List<*>) {
        // 启动 5 秒内忽略覆盖非空列表的空列表
        if (conversations.isEmpty() && viewModel.conversations.value.isNotEmpty() &&
            SystemClock.elapsedRealtime() - viewModel.createdAt < 5000L
        ) return
        // An equal list leaves both the state and the cache untouched, and schedules no flush.
        if (viewModel.conversations.value == conversations) return
        viewModel.conversations.value = conversations as List<ConversationItem>
        LocalCache.conversations = conversations
        // Only the caller that flips the flag from false to true schedules a flush in 400 ms.
        // While the flag stays true, updates only replace LocalCache.conversations.
        if (LocalCache.cleanupStarted.compareAndSet(false, true)) {
            LocalCache.scheduler.schedule(CacheFlushTask(4), 400L, TimeUnit.MILLISECONDS)
        }
    }

    /** 联系人加载完成，更新 UI 列表，并延迟 400ms 写入缓存。 */
    override fun onListLoaded(contacts: List<*>?) {
        // The listener base passes the list as nullable; no list means nothing to show.
        if (contacts == null) return
        // 未初始化时忽略覆盖非空列表的空列表
        if (contacts.isEmpty() && viewModel.contacts.value.isNotEmpty() && !AlitaKernel.initialized)
            return
        // Unlike conversations, the empty-list guard here depends on the kernel's initialized
        // flag, not on time since start.
        if (viewModel.contacts.value == contacts) return
        viewModel.contacts.value = contacts as List<ContactItem>
        LocalCache.contacts = contacts
        // Contacts use their own flag and task code 3, so they flush separately from
        // conversations.
        if (LocalCache.syncStarted.compareAndSet(false, true)) {
            LocalCache.scheduler.schedule(CacheFlushTask(3), 400L, TimeUnit.MILLISECONDS)
        }
    }

    override fun onQrStateChanged(state: QrCodeState) {
        // The QR state is stored as it is in userSettings.
        viewModel.userSettings.value = state
    }
}

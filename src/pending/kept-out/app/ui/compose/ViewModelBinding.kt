/*
 * Routes one VoipCallListener's callbacks to a target chosen by kind. Kind 2 casts the target to
 * MainViewModel and pushes user, conversation, contact, online and QR state into its flows. Kind 1
 * casts it to ChatViewModel and re-polls or patches its message list. Kind 0 treats it as a
 * MutableState that onReady fills with the custom emoji list. Callbacks whose kind does not match
 * either defer to the superclass or return silently, depending on the method. The target must
 * match its kind, because each branch casts it and a mismatch throws ClassCastException.
 */
package app.ui.compose

import android.os.SystemClock
import android.util.Log
import androidx.compose.runtime.MutableState
import app.kernel.AlitaKernel
import app.kernel.VoipCallListener
import app.cache.ActionRunnable
import app.cache.LocalCache
import app.chat.selector.ChatCache
import app.ipc.KernelTask
import app.auth.ChatViewModel
import app.auth.LoggedOutInfo
import app.auth.MainViewModel
import com.brinorex.wxkids.data.model.ChatMessage
import com.brinorex.wxkids.data.model.Contact
import com.brinorex.wxkids.data.model.Conversation
import com.brinorex.wxkids.data.model.QrCodeState
import com.brinorex.wxkids.data.model.UserInfo
import com.brinorex.wxkids.data.model.indexOfPendingEcho
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.update

@Suppress("UNCHECKED_CAST")
class ViewModelBinding(
    private val target: Any,
    private val kind: Int
) : VoipCallListener() {

    override fun onUserInfoLoaded(user: UserInfo) {
        if (kind != 2) { super.onUserInfoLoaded(user); return }
        val mvm = target as MainViewModel
        // A logged-out update that would overwrite a logged-in user is dropped unless initialized
        // is true, which onHangUp sets.
        if (!user.isLoggedIn && mvm.userFlow.value.isLoggedIn && !mvm.initialized) return
        mvm.userFlow.value = user
        if (user.isLoggedIn) {
            // A new login clears initialized, so later logged-out updates are dropped again until
            // the next hang-up.
            mvm.initialized = false
            LocalCache.scheduler.execute(ActionRunnable(user, 0))
            mvm.refreshUser()
        }
    }

    override fun onListUpdated(list: MutableList<Conversation>?) {
        if (kind != 2) { return }
        // A null list throws at the !! below. For example, an empty list arriving 3000 ms after
        // creation while 10 conversations are shown is ignored; at 6000 ms it clears them.
        val mvm = target as MainViewModel
        // An empty update only replaces a non-empty list once the model is at least 5 s old
        if (list!!.isEmpty() && mvm.conversations.value.isNotEmpty() && SystemClock.elapsedRealtime() - mvm.createdTime < 5000) return
        // Equal lists change nothing. Only the caller that flips cleanupStarted from false to true
        // schedules KernelTask(4), 400 ms later.
        if (mvm.conversations.value != list) {
            mvm.conversations.value = list
            LocalCache.conversations = list
            if (LocalCache.cleanupStarted.compareAndSet(false, true)) {
                LocalCache.scheduler.schedule(KernelTask(4), 400, TimeUnit.MILLISECONDS)
            }
        }
    }

    override fun onListLoaded(list: MutableList<Contact>?) {
        if (kind != 2) { return }
        val mvm = target as MainViewModel
        // Here an empty list is held back by the AlitaKernel.initialized2 flag rather than by
        // model age. A null list throws.
        if (list!!.isEmpty() && mvm.groups.value.isNotEmpty() && !AlitaKernel.initialized2) return
        if (mvm.groups.value != list) {
            mvm.groups.value = list
            LocalCache.contacts = list
            // This uses the same single scheduling as conversations, but with syncStarted and
            // KernelTask(3).
            if (LocalCache.syncStarted.compareAndSet(false, true)) {
                LocalCache.scheduler.schedule(KernelTask(3), 400, TimeUnit.MILLISECONDS)
            }
        }
    }

    override fun onStateChanged(isOnline: Boolean) {
        if (kind != 2) return
        (target as MainViewModel).onlineFlow.value = isOnline
    }

    override fun onQrStateChanged(state: QrCodeState) {
        if (kind != 2) { super.onQrStateChanged(state); return }
        (target as MainViewModel).settingsFlow.value = state
    }

    /**
     * Kind 0 defers to the superclass here, whereas onStateChanged makes every kind other than 2
     * do nothing.
     */
    override fun onUsernameChanged(username: String) {
        when (kind) {
            1 -> (target as ChatViewModel).pollNewMessages()
            2 -> (target as MainViewModel).refreshUser()
            else -> super.onUsernameChanged(username)
        }
    }

    override fun onHangUp(reason: String) {
        if (kind != 2) { super.onHangUp(reason); return }
        val mvm = target as MainViewModel
        // Setting initialized before publishing the logged-out user lets onUserInfoLoaded accept
        // later logged-out updates.
        mvm.initialized = true
        val previousUser = mvm.userFlow.value
        mvm.userFlow.value = UserInfo(isLoggedIn = false)
        // The previous user is carried into the notice only if it has a non-blank username;
        // otherwise a default UserInfo is used.
        val currentUser = previousUser.takeIf { it.username.isNotBlank() } ?: UserInfo()
        // The first match wins, so a reason containing both "KickedOut" and "-13" gets the
        // kicked-out text, and "-130" matches the "-13" case. Any other non-blank reason is shown
        // inside the generic label.
        val reasonLabel = when {
            reason.contains("KickedOut", ignoreCase = true) -> "账号已在其他设备登录，当前会话被挤下线"
            reason.contains("Expired", ignoreCase = true) -> "登录状态已过期，需要重新扫码"
            reason.contains("-100") -> "微信判定本次登录环境异常，账号被临时限制"
            reason.contains("-13") -> "会话长时间无法与服务端同步，登录状态已失效"
            reason.contains("logout", ignoreCase = true) || reason.contains("退出") -> "你已主动退出登录"
            reason.isBlank() -> "登录状态已失效"
            else -> "登录状态已失效（" + reason + "）"
        }
        mvm.loginFlow.value = LoggedOutInfo(currentUser, reasonLabel)
    }

    override fun onMessage(message: String) {
        if (kind != 1) { super.onMessage(message); return }
        (target as ChatViewModel).pollNewMessages()
    }

    override fun onProgress(total: Long, task: Long, prepare: Boolean, errorMsg: String) {
        if (kind != 1) { super.onProgress(total, task, prepare, errorMsg); return }
        val cvm = target as ChatViewModel
        // Status 1 marks a prepared send and status 2 a failure, which is also logged.
        if (prepare) {
            cvm.updateSendStatus(total, task, 1)
        } else {
            Log.w("ChatViewModel", "发送失败 task=" + total + " msgId=" + task + " err=" + errorMsg)
            cvm.updateSendStatus(total, task, 2)
        }
    }

    override fun onRoomJoined(roomId: String) {
        if (kind != 1) { super.onRoomJoined(roomId); return }
        val cvm = target as ChatViewModel
        val cn = cvm.conversationName
        // Only names ending in "@chatroom" sync. For example, roomId "" or "x@chatroom" syncs
        // conversation "x@chatroom", but "y@chatroom" does not.
        if (cn.endsWith("@chatroom") && (roomId.isBlank() || roomId == cn)) {
            cvm.syncChatRoom()
        }
    }

    override fun onTextReceived(roomId: String?) {
        if (kind != 1) return
        val cvm = target as ChatViewModel
        // A null roomId throws, and a blank conversation never polls.
        if (roomId!! == cvm.conversationName && !cvm.conversationName.isBlank()) cvm.pollNewMessages()
    }

    override fun onSendResult(msgId: Long, ok: Boolean, errorMsg: String) {
        if (kind != 1) { super.onSendResult(msgId, ok, errorMsg); return }
        val cvm = target as ChatViewModel
        // The message leaves the visible list whether the send succeeded or not, but it is removed
        // from ChatCache only on success. The poll and preview update then refresh the list.
        cvm.pendingMessages.remove(msgId)
        if (ok) Log.i("ChatViewModel", "消息撤回成功: " + msgId) else Log.w("ChatViewModel", "消息撤回失败: " + msgId + ", " + errorMsg)
        cvm.messagesFlow.value = cvm.messagesFlow.value
            .filter { it.msgId != msgId }.toMutableList()
        if (ok) { ChatCache.removeMessage(msgId, cvm.conversationName) }
        cvm.pollNewMessages(); cvm.updatePreview()
    }

    override fun onMessageReceived(msg: ChatMessage?) {
        if (kind != 1) return
        val cMsg = msg!!
        // pendingMessages maps a msgId to a time. Until that time passes, incoming copies are
        // ignored. For example, a value of now+2000 ms suppresses them for 2 s, after which the
        // entry is removed.
        val pendingTs = (target as ChatViewModel).pendingMessages[cMsg.msgId]
        if (pendingTs != null) {
            if (pendingTs > System.currentTimeMillis()) return
            (target as ChatViewModel).pendingMessages.remove(cMsg.msgId)
        }
        // The room is the message's conversationName, or, if that is blank, the peer: toUser when
        // outgoing and fromUser otherwise.
        val msgRoomId = if (!cMsg.conversationName.isBlank()) cMsg.conversationName else (if (cMsg.isOutgoing()) cMsg.toUser else cMsg.fromUser)
        if ((target as ChatViewModel).conversationName.isBlank() || msgRoomId != (target as ChatViewModel).conversationName) return
        val cvm = target as ChatViewModel
        // update reruns the lambda if the value changed concurrently. It replaces an entry with
        // the same msgId, otherwise a matching pending echo, and otherwise appends the message.
        cvm.messagesFlow.update { current ->
            val updated = current.toMutableList()
            val exactIndex = updated.indexOfFirst { it.msgId == cMsg.msgId }
            if (exactIndex >= 0) {
                updated[exactIndex] = cMsg
            } else {
                val pendingIndex = indexOfPendingEcho(updated, cMsg)
                if (pendingIndex >= 0) updated[pendingIndex] = cMsg else updated.add(cMsg)
            }
            updated
        }
    }

    override fun onDurationChanged(seconds: Long) {
        if (kind != 1) { return }
        (target as ChatViewModel).pollNewMessages()
    }
    override fun onReady() {
        if (kind != 0) return
        (target as MutableState<Any?>).value = AlitaKernel.listCustomEmojis()
    }
    override fun onErrorOccurred(errorMsg: String) {
        // Kind 1 re-polls instead of calling the superclass, and every other kind defers to it.
        if (kind == 1) { (target as ChatViewModel).pollNewMessages(); return }
        super.onErrorOccurred(errorMsg)
    }
    /**
     * Kinds other than 1 do nothing and do not call super.
     */
    override fun onDone() {
        if (kind == 1) (target as ChatViewModel).pollNewMessages()
    }
}

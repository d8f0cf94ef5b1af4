/*
 * Handles strings from the emoji picker and from the quote-reply input, with kind choosing the
 * path. Kind 0 sends a custom emoji by md5 through the kernel's message manager. Kind 1 passes the
 * string to the view model's sendMessage. Any other kind sends a quote reply built from the
 * message and display name held in the shared state s. The emoji and quote paths each drop a
 * repeat of the same request within 600 ms, using separate signature and timestamp fields on the
 * view model. Once the kernel accepts a quote send, the quote path appends an optimistic outgoing
 * message to both the shared conversation store and the view model's list.
 */
package app.ui

import android.os.SystemClock
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.cache.LocalCache
import app.chat.QuickRefreshCoroutine
import app.icons.ConversationStore
import app.kernel.AlitaKernel
import com.brinorex.wxkids.MainActivity
import com.brinorex.wxkids.data.model.ChatMessage
import com.brinorex.wxkids.data.model.UserInfo
import com.brinorex.wxkids.data.model.digestText
import com.tencent.wechat.alita.proto.entity.AlitaAppMessageEntity
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArrayList

/**
 * s is shared with the overlay that built this handler: kinds 0 and 1 set it to false when done,
 * while the quote kind reads a Pair of quoted message and display name from it.
 */
class ChatSendHandler(
    val activity: MainActivity,
    val s: MutableState<Any?>,
    val kind: Int
) : (String) -> Unit {
    override fun invoke(emojiMd5: String) {
        when (kind) {
            0 -> {
                // sendCustomEmoji
                val viewModel = MainActivity.getActionModel(activity)
                if (!emojiMd5.isBlank() && !viewModel.conversationName.isBlank()) {
                    // elapsedRealtime is monotonic, so the 600 ms window is unaffected by
                    // wall-clock changes.
                    val now = SystemClock.elapsedRealtime()
                    // The NUL separator keeps the conversation and md5 parts apart, so different
                    // splits of the same characters cannot give equal signatures.
                    val sig = viewModel.conversationName + "\u0000" + emojiMd5
                    val diff = now - viewModel.lastUpdateTime
                    // The same emoji to the same chat within 600 ms is treated as a duplicate
                    if (sig == viewModel.lastMessageText && diff < 600L) {
                        // A dropped repeat leaves lastUpdateTime unchanged, so the window counts
                        // from the last real send: taps at 1000, 1400 and 1700 ms send at 1000,
                        // drop at 1400 (diff 400) and send at 1700 (diff 700).
                        Log.w("ChatViewModel", "\u5ffd\u7565\u91cd\u590d\u7684\u8868\u60c5\u53d1\u9001\u8bf7\u6c42\uff08" + diff + "ms \u5185\u540c\u4f1a\u8bdd\u540c\u8868\u60c5\uff09: " + emojiMd5)
                    } else {
                        // Recorded before sending, so a repeat is still dropped even when the
                        // managers below turn out to be null.
                        viewModel.lastMessageText = sig
                        viewModel.lastUpdateTime = now
                        val kernel = AlitaKernel
                        val conv = viewModel.conversationName
                        val tm = kernel.getTaskManager()
                        if (tm != null) {
                            val mm = kernel.messageManager
                            if (mm != null) {
                                val taskId = tm.createTask()
                                val sb = StringBuilder()
                                sb.append("\ud83d\ude00 \u53d1\u9001\u81ea\u5b9a\u4e49\u8868\u60c5: ")
                                sb.append(emojiMd5)
                                sb.append(" -> ")
                                sb.append(conv)
                                sb.append(" (TaskId=")
                                sb.append(taskId)
                                sb.append(")")
                                kernel.addLog("AlitaKernel", sb.toString(), false)
                                mm.sendEmojiMessage(taskId, conv, emojiMd5)
                            }
                        }
                        // Sync and quick refresh run whether or not the emoji was actually handed
                        // to the kernel.
                        kernel.syncConversations(false)
                        viewModel.viewModelScope.launch(block = QuickRefreshCoroutine(viewModel, null))
                    }
                }
                // Reached for blank input, duplicates and sends alike, so this branch clears s in
                // every case.
                s.value = false
            }
            1 -> {
                val viewModel2 = MainActivity.getActionModel(activity)
                // The picker's string goes out as an ordinary message with no mentions.
                viewModel2.sendMessage(emojiMd5, emptyList())
                s.value = false
            }
            else -> {
                // Quoted reply; without a quoted message the text goes out as a plain message
                @Suppress("UNCHECKED_CAST")
                val state = s.value as Pair<ChatMessage, String>?
                if (state == null) {
                    // With no quoted message in s, the string is sent as plain text, untrimmed and
                    // with no duplicate check here.
                    val viewModel3 = MainActivity.getActionModel(activity)
                    viewModel3.sendMessage(emojiMd5, emptyList())
                } else {
                    val originMsg = state.first
                    val displayName = state.second
                    val viewModel4 = MainActivity.getActionModel(activity)
                    // The trimmed text is what gets checked, signed, sent and shown.
                    val trimmed = emojiMd5.trim()
                    if (!trimmed.isBlank() && !viewModel4.conversationName.isBlank()) {
                        val now2 = SystemClock.elapsedRealtime()
                        // Including the quoted msgId means the same reply text sent to two
                        // different messages is not treated as a repeat.
                        val sig2 = viewModel4.conversationName + "\u0000quote\u0000" + originMsg.msgId + "\u0000" + trimmed
                        // Uses lastSendTime and lastSentSignature, which are separate from the
                        // emoji path's fields, so an emoji send does not reset this window.
                        val diff2 = now2 - viewModel4.lastSendTime
                        if (sig2 == viewModel4.lastSentSignature && diff2 < 600L) {
                            Log.w("ChatViewModel", "\u5ffd\u7565\u91cd\u590d\u7684\u5f15\u7528\u53d1\u9001\u8bf7\u6c42: " + trimmed)
                        } else {
                            viewModel4.lastSentSignature = sig2
                            viewModel4.lastSendTime = now2
                            val chatUser = viewModel4.conversationName
                            // The quoted message's digest is chosen in order. payType 1 and 2 get
                            // fixed labels. Message types other than 10000 and 10002 use
                            // digestText, with a fixed fallback label when it is blank. Those two
                            // types get an empty digest.
                            val digest = when {
                                originMsg.payType == 1 -> "[\u5fae\u4fe1\u7ea2\u5305]"
                                originMsg.payType == 2 -> "[\u8f6c\u8d26]"
                                originMsg.msgType != 10000 && originMsg.msgType != 10002 -> {
                                    val d = originMsg.digestText()
                                    if (d.isBlank()) "[\u6d88\u606f]" else d
                                }
                                else -> ""
                            }
                            val kernel2 = AlitaKernel
                            val fromUser = originMsg.fromUser
                            val msgType = originMsg.msgType
                            val serverId = originMsg.serverId
                            // Task id of the sent quote, or -1 when it could not be sent
                            val localMsgId = kotlin.run {
                                // Falls through to -1 when either manager is null.
                                val taskManager = kernel2.getTaskManager()
                                if (taskManager != null) {
                                    val messageManager = kernel2.messageManager
                                    if (messageManager != null) {
                                        // A build failure is logged as an error and ends the block
                                        // with -1 before any task id is created.
                                        val quoteMsg = try {
                                            AlitaAppMessageEntity.QuoteMessage.newBuilder()
                                                .setTitle(trimmed)
                                                .setContent(digest)
                                                .setDisplayName(displayName)
                                                .setFromUsername(fromUser)
                                                .setChatUsername(chatUser)
                                                .setMessageType(msgType)
                                                .setServerId(serverId)
                                                .build()
                                        } catch (ex: Throwable) {
                                            kernel2.addLog("AlitaKernel", "\u6784\u5efa\u5f15\u7528\u6d88\u606f\u5931\u8d25: " + ex.message, true)
                                            return@run -1L
                                        }
                                        // The task id is created only after the proto has built.
                                        val taskId = taskManager.createTask()
                                        val sb2 = StringBuilder("\ud83d\udcac \u53d1\u9001\u5f15\u7528\u56de\ufffd?(TaskId=")
                                        sb2.append(taskId)
                                        sb2.append(") \ufffd?")
                                        sb2.append(chatUser)
                                        sb2.append(": \u5f15\u7528[")
                                        sb2.append(displayName)
                                        sb2.append(": ")
                                        sb2.append(digest)
                                        sb2.append("] \ufffd?")
                                        sb2.append(trimmed)
                                        kernel2.addLog("AlitaKernel", sb2.toString(), false)
                                        try {
                                            // The quote proto is serialized and sent as an app
                                            // message of the quote type.
                                            messageManager.sendAppMessage(
                                                taskId,
                                                chatUser,
                                                AlitaDefineEntity.AppMessageType.kAppMessageTypeMsgQuote,
                                                quoteMsg.toByteArray()
                                            )
                                            return@run taskId
                                        } catch (e2: Throwable) {
                                            // A send exception is logged as an error and falls
                                            // through to -1.
                                            kernel2.addLog("AlitaKernel", "\u53d1\u9001\u5f15\u7528\u56de\u590d\u5f02\ufffd? " + e2.message, true)
                                        }
                                    }
                                }
                                -1L
                            }
                            // This return leaves invoke itself: on any failure nothing is added
                            // locally and no sync runs.
                            if (localMsgId < 0L) return
                            // Sender identity comes from the kernel's user when logged in, else
                            // from cached user info, else from the kernel's user anyway.
                            val currentUser: UserInfo = if (AlitaKernel.getCurrentUser2().isLoggedIn) {
                                AlitaKernel.getCurrentUser2()
                            } else {
                                LocalCache.loadUserInfo() ?: AlitaKernel.getCurrentUser2()
                            }
                            val fromSelf = currentUser.username
                            val avatarPath2 = AlitaKernel.getAvatarPath(fromSelf)
                            // msgId uses the task id when it is positive; a task id of 0 falls
                            // back to the current time.
                            val optimistic = ChatMessage(
                                msgId = if (localMsgId > 0) localMsgId else System.currentTimeMillis(),
                                fromUser = chatUser,
                                toUser = fromSelf,
                                conversationName = chatUser,
                                msgType = 49,
                                content = trimmed,
                                timestamp = System.currentTimeMillis(),
                                isOutgoing = true,
                                sendStatus = 0,
                                avatarPath = avatarPath2,
                                quotedSender = displayName,
                                quotedContent = digest
                            )
                            // Get-or-create for the conversation's list. A missing entry is seeded
                            // from cached messages and inserted with putIfAbsent. If another
                            // thread inserted first, its list wins and this copy is discarded, so
                            // all writers share one list.
                            val convStore = ConversationStore.getConversations()
                            val existingList = convStore[chatUser]
                            val newChatList = existingList
                                ?: run {
                                    val cachedMessages = LocalCache.loadMessages(chatUser)
                                    val copyOnWriteArrayList = CopyOnWriteArrayList<ChatMessage>(cachedMessages)
                                    val putIfAbsent = convStore.putIfAbsent(chatUser, copyOnWriteArrayList)
                                    putIfAbsent ?: copyOnWriteArrayList
                                }
                            val lock = newChatList
                            // Locking the list keeps the append and the cache write together with
                            // respect to any other code that locks the same list.
                            synchronized(lock) {
                                lock.add(optimistic)
                                LocalCache.updateMessageCache(chatUser, lock)
                            }
                            // The same copy-append-assign as in the voice path, this time for the
                            // view model's visible list.
                            val arrayList = viewModel4.messages.value.toMutableList()
                            arrayList.add(optimistic)
                            val flow = viewModel4.messages
                            flow.value = arrayList
                            val kernel3 = AlitaKernel
                            // Unlike the emoji path, no refresh coroutine is launched after the
                            // quote send.
                            kernel3.syncConversations(false)
                        }
                    }
                }
            }
        }
    }
}

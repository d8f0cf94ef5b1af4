/*
 * Handles single-argument chat and conversation-list actions for a MainActivity, choosing the
 * action by kind and fetching the chat or main view model from the activity on each call. The
 * recall, delete and resend actions stamp the message id in pendingMessages with a time 30 seconds
 * ahead, change messagesFlow and ChatCache, then refresh the preview or notify. Kernel work goes
 * through the AlitaKernel singleton, and several failures are only logged or shown as a toast
 * rather than thrown. Arguments are cast without checks, so a kind given the wrong type throws
 * ClassCastException.
 */
package app.chat.ui

import android.util.Log
import android.widget.Toast
import app.cache.LocalCache
import app.chat.selector.ChatCache
import app.kernel.AlitaKernel
import com.brinorex.wxkids.MainActivity
import com.brinorex.wxkids.data.model.ChatMessage
import com.brinorex.wxkids.data.model.ConversationItem
import com.brinorex.wxkids.data.model.LoginMode
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.update

/**
 * 聊天消息操作处理器
 *
 * 按 kind 分派到对应的回调
 */
class MessageActionHandler(
    val activity: MainActivity,
    val kind: Int
) : Function1<Any?, Any> {

    /**
     * All results are Unit except kind 1, which returns whether the local delete succeeded. Kinds
     * above 5, and negative kinds, go to onConversationHide.
     */
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> return onRecallClick(p1 as ChatMessage)
            1 -> return onDeleteClick(p1 as ChatMessage)
            2 -> return onRetrySendClick(p1 as ChatMessage)
            3 -> return onQrTabClick(p1 as LoginMode)
            4 -> return onSendText(p1 as String)
            5 -> return onPinToggle(p1 as ConversationItem)
            else -> return onConversationHide(p1 as ConversationItem)
        }
    }

    /**
     * 消息操作回调 - 撤回消息
     *
     */
    private fun onRecallClick(selectedMessage: ChatMessage) {
        val viewModel = MainActivity.getChatViewModel(activity)
        val conversation = viewModel.conversationName

        // Recall needs an open conversation and a positive msgId. A message with id 0 or below is
        // ignored with no log and no toast.
        val shouldRecall = !conversation.isBlank() && selectedMessage.msgId > 0L

        if (shouldRecall) {
            val recalledMsgId = selectedMessage.msgId
            var recallSuccess = false

            try {
                val msgMgr = AlitaKernel.messageManager
                val taskMgr = AlitaKernel.taskManager
                // recallSuccess only means the request was submitted: it turns true once
                // recallMessage returns without throwing, and it stays false when either manager
                // is null.
                if (msgMgr != null && taskMgr != null && recalledMsgId > 0L) {
                    val recallTaskId = taskMgr.createTask()
                    AlitaKernel.log("AlitaKernel", "↩️ 撤回消息: msgId=${recalledMsgId} (TaskId=${recallTaskId})", false)
                    msgMgr.recallMessage(recallTaskId, recalledMsgId)
                    recallSuccess = true
                }
            } catch (e: Throwable) {
                AlitaKernel.log("AlitaKernel", "撤回消息失败: ${e.message}", true)
            }

            if (recallSuccess) {
                // The stored value is the current time plus 30000 ms; for example, a current time
                // of 1000 stores 31000.
                viewModel.pendingMessages[recalledMsgId] = System.currentTimeMillis() + 30000L
                // The list is rebuilt without the recalled id before ChatCache and the preview are
                // updated, so all three agree.
                viewModel.messagesFlow.value = viewModel.messagesFlow.value.filter {
                    it.msgId != recalledMsgId
                }
                ChatCache.removeMessage(recalledMsgId, conversation)
                viewModel.updatePreview()
            } else {
                Log.w("ChatViewModel", "撤回请求提交失败: $recalledMsgId")
            }
        }
    }

    /**
     * 消息操作回调 - 删除消息
     *
     */
    private fun onDeleteClick(selectedMessage: ChatMessage): Boolean {
        val viewModel = MainActivity.getChatViewModel(activity)
        val conversation = viewModel.conversationName
        val deletedMsgId = selectedMessage.msgId

        val shouldDelete = !conversation.isBlank() && deletedMsgId > 0L

        var deleteSuccess = false
        if (shouldDelete) {
            // Only a true result from the kernel's local delete counts as success. Otherwise the
            // list and cache stay untouched and false is returned.
            val localDeleted = AlitaKernel.deleteLocalMessage(deletedMsgId)
            if (!localDeleted) {
                Log.w("ChatViewModel", "删除本地消息失败: $deletedMsgId")
            } else {
                deleteSuccess = true
            }
        }

        if (deleteSuccess) {
            // 本地删除成功后，同步移除界面消息列表和 ChatCache 中的该消息
            viewModel.pendingMessages[deletedMsgId] = System.currentTimeMillis() + 30000L
            viewModel.messagesFlow.value = viewModel.messagesFlow.value.filter {
                it.msgId != deletedMsgId
            }
            ChatCache.removeMessage(deletedMsgId, conversation)
            viewModel.updatePreview()
        }
        return deleteSuccess
    }

    /**
     * 消息操作回调 - 重发消息
     *
     */
    private fun onRetrySendClick(selectedMessage: ChatMessage) {
        val viewModel = MainActivity.getChatViewModel(activity)
        val conversation = viewModel.conversationName
        val failedMsgId = selectedMessage.msgId
        var retryChatMessage: ChatMessage? = null

        // A blank conversation skips everything and only shows the failure toast at the end.
        if (!conversation.isBlank()) {
            if (failedMsgId > 0L) {
                // The old id is stamped before sending; if the resend fails, the stamp is removed
                // again in the else branch below.
                viewModel.pendingMessages[failedMsgId] = System.currentTimeMillis() + 30000L
            }

            // 用旧消息内容重新发送，成功后得到新的 msgId，再清掉旧的本地记录
            if (!conversation.isBlank()) {
                var retryNewId = 0L

                // Uses the logged-in user, else the saved user, else the current user even when
                // not logged in. That user's username becomes the new fromUser.
                val sendUser = if (AlitaKernel.currentUser.isLoggedIn()) {
                    AlitaKernel.currentUser
                } else {
                    LocalCache.loadSavedUser() ?: AlitaKernel.currentUser
                }

                val sendUsername = sendUser.username
                val sendAvatar = AlitaKernel.getAvatarPath(sendUsername)
                var sendable = true

                if (selectedMessage.msgType == 34) {
                    // 语音
                    val duration = selectedMessage.voiceDurationSec.coerceIn(1, 60) * 1000
                    retryNewId = AlitaKernel.sendVoice(duration, conversation, selectedMessage.imagePath)
                } else if (selectedMessage.msgType == 3) {
                    // 图片
                    retryNewId = AlitaKernel.sendImage(conversation, selectedMessage.imagePath)
                } else if (selectedMessage.msgType == 43 || selectedMessage.msgType == 62) {
                    // 视频
                    retryNewId = AlitaKernel.sendVideo(conversation, selectedMessage.videoPath)
                } else if (selectedMessage.msgType == 47) {
                    // 表情
                    retryNewId = AlitaKernel.sendCustomEmoji(conversation, selectedMessage.emojiMd5)
                } else if (selectedMessage.msgType == 49 &&
                    (!selectedMessage.quotedContent.isBlank() || !selectedMessage.quotedSender.isBlank())
                ) {
                    // 引用消息
                    val content = selectedMessage.content
                    val quotedContent = selectedMessage.quotedContent
                    val quotedSender = selectedMessage.quotedSender
                    val fromUser = selectedMessage.fromUser
                    // The original sender is passed on only when it differs from the sending user;
                    // otherwise an empty string is sent.
                    retryNewId = AlitaKernel.sendQuoteMessage(
                        conversation,
                        content,
                        quotedContent,
                        quotedSender,
                        fromUser.takeIf { it != sendUsername } ?: "",
                        1,
                        0L
                    )
                } else if (selectedMessage.msgType == 49) {
                    // 普通链接消息不支持重发
                    sendable = false
                } else {
                    val content = selectedMessage.content
                    retryNewId = AlitaKernel.sendTextMessage(conversation, content, emptyList())
                }

                // A new id of 0 or less counts as failure. retryChatMessage then stays null and
                // the toast path below runs.
                if (sendable && retryNewId > 0L) {
                    // The copy keeps the old content and media paths but takes the new id, the
                    // sender, the current time and the pending flag. The avatar falls back to the
                    // old one when the sender's path is blank.
                    retryChatMessage = selectedMessage.copy(
                        msgId = retryNewId,
                        toUser = conversation,
                        fromUser = sendUsername,
                        conversationName = conversation,
                        timestamp = System.currentTimeMillis(),
                        isOutgoing = true,
                        sendStatus = 0,
                        avatarPath = if (sendAvatar.isBlank()) selectedMessage.avatarPath else sendAvatar,
                        isPending = true
                    )
                    // The old record is removed locally and from ChatCache only after a successful
                    // resend, so a failed retry leaves the original in place.
                    if (failedMsgId > 0L) {
                        // A throwing local delete is swallowed.
                        runCatching { AlitaKernel.deleteLocalMessage(failedMsgId) }
                        ChatCache.removeMessage(failedMsgId, conversation)
                    }
                    // A conversation with no cache entry yet is seeded from LocalCache. The lock
                    // makes the remove, add and save one step with respect to other code that
                    // locks the same list.
                    val cachedMessages = ChatCache.messageCache.getOrPut(conversation) {
                        CopyOnWriteArrayList(LocalCache.loadMessages(conversation))
                    }
                    synchronized(cachedMessages) {
                        // This drops any old copy still in the list before the new message is
                        // appended and the whole list is saved.
                        cachedMessages.removeAll { it.msgId == selectedMessage.msgId }
                        cachedMessages.add(retryChatMessage)
                        LocalCache.saveMessages(conversation, cachedMessages)
                    }
                    AlitaKernel.notifyMessagesChanged(false)
                }
            }

            if (retryChatMessage != null) {
                val retryMessage = retryChatMessage
                // 新消息放到旧消息原来的位置
                viewModel.messagesFlow.update { currentMessages ->
                    val updatedMessages = currentMessages.toMutableList()
                    val matchedMsgId = failedMsgId
                    var matchedIndex = -1
                    for (index in updatedMessages.indices) {
                        val currentMessage = updatedMessages[index]
                        if (currentMessage.msgId == matchedMsgId) {
                            matchedIndex = index
                            break
                        }
                    }
                    updatedMessages.removeAll { it.msgId == matchedMsgId }
                    // matchedIndex stays -1 when the old message is not shown, and coerceIn turns
                    // that into 0, so the new message goes first. For example, if the old message
                    // sits at index 4 of 10, it is removed, leaving 9, and the new one is inserted
                    // back at 4.
                    updatedMessages.add(matchedIndex.coerceIn(0, updatedMessages.size), retryMessage)
                    updatedMessages
                }
                // Notification uses the new id, not the failed one.
                viewModel.notifyNewMessage(retryMessage.msgId)
            } else {
                // The stamp added before sending is withdrawn so the failed id is not left in
                // pendingMessages.
                if (failedMsgId > 0L) {
                    viewModel.pendingMessages.remove(failedMsgId)
                }
                Toast.makeText(activity, "重发失败，请稍后重试", Toast.LENGTH_SHORT).show()
            }
        } else {
            Toast.makeText(activity, "重发失败，请稍后重试", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * 二维码相关回调 - 切换登录模式
     *
     */
    private fun onQrTabClick(mode: LoginMode) {
        // The flow is set first and QR login then starts for the same mode.
        val viewModel = MainActivity.getMainViewModel(activity)
        viewModel.loginModeFlow.value = mode
        AlitaKernel.startQrLogin(mode, true)
    }

    /**
     * 发送文本消息
     *
     */
    private fun onSendText(content: String) {
        val viewModel = MainActivity.getChatViewModel(activity)
        viewModel.sendMessage(content, emptyList())
    }

    /**
     * 会话列表操作回调 - 置顶/取消置顶
     *
     */
    private fun onPinToggle(item: ConversationItem) {
        val viewModel = MainActivity.getMainViewModel(activity)
        val username = item.username
        // isPinned is the toggled value: a pinned item is unpinned and an unpinned one is pinned.
        // refreshUser runs afterwards either way.
        val isPinned = !item.isTop
        AlitaKernel.setContactTop(username, isPinned)
        viewModel.refreshUser()
    }

    /**
     * 会话列表操作回调 - 隐藏会话
     *
     */
    private fun onConversationHide(item: ConversationItem) {
        val viewModel = MainActivity.getMainViewModel(activity)
        val conversationId = item.username
        // A blank username skips the hide, but refreshUser still runs.
        val shouldHide = !conversationId.isBlank()
        if (shouldHide) {
            try {
                // The chat is marked hidden, dropped from groupMap and initIfReady is called. Any
                // throw from these steps is only logged, and refreshUser still runs.
                LocalCache.setChatHidden(conversationId, true)
                AlitaKernel.log("AlitaKernel", "🙈 隐藏聊天: $conversationId", false)
                AlitaKernel.groupMap.remove(conversationId)
                AlitaKernel.initIfReady()
            } catch (e: Throwable) {
                AlitaKernel.log("AlitaKernel", "隐藏聊天失败: ${e.message}", true)
            }
        }
        viewModel.refreshUser()
    }
}

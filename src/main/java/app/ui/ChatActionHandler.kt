/*
 * Dispatches one of six UI actions, chosen by targetFieldIndex, and casts the single argument to
 * the type that action needs. Index 0 stores a login mode and requests a QR code. Index 1 recalls
 * a message, 2 deletes one locally, 3 sends text, 4 toggles a conversation's pin and any other
 * index hides a conversation. Recall and delete take the message out of the visible list and
 * ConversationStore only after AlitaKernel accepts the request.
 */
package app.ui

import android.util.Log
import app.cache.LocalCache
import app.icons.ConversationStore
import app.kernel.AlitaKernel
import com.brinorex.wxkids.MainActivity
import com.brinorex.wxkids.data.model.ChatMessage
import com.brinorex.wxkids.data.model.ConversationItem
import com.brinorex.wxkids.data.model.LoginMode
import kotlin.jvm.internal.Lambda

class ChatActionHandler(private val activity: MainActivity, private val targetFieldIndex: Int) : Lambda<Any>(1), Function1<Any?, Any> {

    override fun invoke(p1: Any?): Any {
        when (targetFieldIndex) {
            0 -> {
                val mode = p1 as LoginMode
                MainActivity.getStateModel(activity).loginMode.value = mode
                AlitaKernel.requestLoginQrCode(mode)
            }
            1 -> {
                val msg = p1 as ChatMessage
                val model = MainActivity.getActionModel(activity)
                // Messages with no conversation name or a non-positive msgId are ignored and the
                // list stays unchanged.
                if (model.conversationName.isNotBlank() && msg.msgId > 0L) {
                    val msgId = msg.msgId
                    val messageManager = AlitaKernel.messageManager
                    val taskManager = AlitaKernel.taskManager
                    // 撤回请求提交成功后才从列表里移除
                    var submitted = false
                    if (messageManager != null && taskManager != null && msgId > 0L) {
                        try {
                            // A new task id is logged and passed with msgId to recallMessage. The
                            // submission counts as made as soon as recallMessage returns without
                            // throwing, and no result is checked.
                            val taskId = taskManager.createTask()
                            AlitaKernel.log(
                                "AlitaKernel",
                                "\u21a9\ufe0f 撤回消息: msgId=" + msgId + " (TaskId=" + taskId + ")",
                                false
                            )
                            messageManager.recallMessage(taskId, msgId)
                            submitted = true
                        } catch (e: Throwable) {
                            AlitaKernel.addLog("AlitaKernel", "撤回消息失败: " + e.message, true)
                        }
                    }
                    if (submitted) {
                        // Records an expiry 30 000 ms ahead, keyed by msgId. At a current time of
                        // 1_000_000 ms the stored value is 1_030_000.
                        model.removedMessageExpiry.put(msg.msgId, System.currentTimeMillis() + 30_000L)
                        // The list is filtered and reassigned rather than changed in place, so the
                        // state holder gets a new value. updatePreview runs only after both the
                        // list and ConversationStore have dropped the message.
                        val list = model.messages.value.filter { it.msgId != msg.msgId }
                        model.messages.value = list
                        ConversationStore.removeMessage(msg.msgId, model.conversationName)
                        model.updatePreview()
                    } else {
                        Log.w("ChatViewModel", "撤回请求提交失败: " + msg.msgId)
                    }
                }
            }
            2 -> {
                val msg = p1 as ChatMessage
                val model = MainActivity.getActionModel(activity)
                if (model.conversationName.isNotBlank() && msg.msgId > 0L) {
                    val msgId = msg.msgId
                    val messageManager = AlitaKernel.messageManager
                    var deleted = false
                    if (messageManager != null && msgId > 0L) {
                        try {
                            // deleteMessage1 returns a status code, and only 0 counts as deleted.
                            // Any other code, or an exception, leaves the message in place and
                            // logs a warning.
                            val code = messageManager.deleteMessage1(msgId)
                            AlitaKernel.log(
                                "AlitaKernel",
                                "\ud83d\uddd1\ufffd?\u5220\u9664\u672c\u5730\u6d88\u606f: msgId=" + msgId + ", code=" + code,
                                false
                            )
                            deleted = code == 0
                        } catch (e: Throwable) {
                            AlitaKernel.addLog("AlitaKernel", "删除本地消息失败: " + e.message, true)
                        }
                    }
                    if (deleted) {
                        model.removedMessageExpiry.put(msg.msgId, System.currentTimeMillis() + 30_000L)
                        val list = model.messages.value.filter { it.msgId != msg.msgId }
                        model.messages.value = list
                        ConversationStore.removeMessage(msg.msgId, model.conversationName)
                        model.updatePreview()
                        // Action 2 is the only one that returns a Boolean. It is true here and
                        // false on every other path in this branch, including a blank conversation
                        // name.
                        return true
                    }
                    Log.w("ChatViewModel", "删除本地消息失败: " + msg.msgId)
                }
                return false
            }
            3 -> {
                val text = p1 as String
                MainActivity.getActionModel(activity).sendMessage(text, emptyList())
            }
            4 -> {
                val item = p1 as ConversationItem
                val model = MainActivity.getStateModel(activity)
                // The new pin value is the inverse of item.isTop, so a pinned conversation becomes
                // unpinned and the reverse. startSync is called afterwards.
                AlitaKernel.setContactOnTop(item.username, !item.isTop)
                model.startSync()
            }
            else -> {
                val item = p1 as ConversationItem
                val model = MainActivity.getStateModel(activity)
                val username = item.username
                if (!username.isBlank()) {
                    try {
                        // The hidden flag is saved in LocalCache first, then the entry leaves
                        // AlitaKernel.conversationCache and notifyConversationsChanged is called.
                        // An exception at any step skips the remaining steps and is logged.
                        LocalCache.setConversationHidden(username, true)
                        AlitaKernel.log("AlitaKernel", "\ud83d\ude48 隐藏聊天: " + username, false)
                        AlitaKernel.conversationCache.remove(username)
                        AlitaKernel.notifyConversationsChanged()
                    } catch (e: Throwable) {
                        AlitaKernel.addLog("AlitaKernel", "隐藏聊天失败: " + e.message, true)
                    }
                }
                // startSync runs even when the username is blank or hiding failed.
                model.startSync()
            }
        }
        return Unit
    }
}

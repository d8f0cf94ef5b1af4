/*
 * Routes a two-argument UI callback to one of several small handlers, chosen by kind, that all
 * write into the two shared MutableState holders selectedUser and activeChat. Depending on the
 * kind, the holders receive a quoted message pair, a flag, a ProfileTarget or an ActiveChat. Both
 * arguments are cast without checks, so the caller must pass the types the chosen kind expects, or
 * a ClassCastException is thrown.
 */
package app.chat.ui

import androidx.compose.runtime.MutableState
import com.brinorex.wxkids.data.model.ActiveChat
import com.brinorex.wxkids.data.model.ChatMessage
import app.kernel.AlitaKernel

/**
 * 聊天状态更新器
 *
 * 按 kind 分派到对应的回调
 */
class ChatStateUpdater(
    val selectedUser: MutableState<Any?>,
    val activeChat: MutableState<Any?>,
    val kind: Int
) : Function2<Any?, Any?, Any> {

    /**
     * Every handler returns Unit, which satisfies the Any return type. Any kind outside 0 to 3,
     * including negative values, falls through to onOpenChat.
     */
    override fun invoke(p1: Any?, p2: Any?): Any {
        when (kind) {
            0 -> return onQuote(p1 as ChatMessage, p2 as String)
            1 -> return onMentionClick(p1 as String, p2 as String)
            2 -> return onContactSendMessage(p1 as String, p2 as String)
            3 -> return onSecretChatConfirm(p1 as String, p2 as String)
            else -> return onOpenChat(p1 as String, p2 as String)
        }
    }

    /**
     * 引用消息：记录被引用的消息和发送者名称
     *
     */
    private fun onQuote(selected: ChatMessage, quotedSenderName: String) {
        selectedUser.value = Pair(selected, quotedSenderName)
        activeChat.value = true
    }

    /**
     * 点击用户：是自己时标记，否则打开其资料
     *
     */
    private fun onMentionClick(conversationId: String, displayName: String) {
        // A match with the logged-in username only sets selectedUser to true and opens no profile
        // of oneself.
        if (conversationId == AlitaKernel.currentUser.username) {
            selectedUser.value = true
        } else {
            activeChat.value = ProfileTarget(conversationId, displayName)
        }
    }

    /**
     * 清空选择并打开会话
     *
     */
    private fun onContactSendMessage(conversationId: String, confirmed: String) {
        selectedUser.value = null
        activeChat.value = ActiveChat(conversationId, confirmed)
    }

    /**
     * 清空选择并打开会话
     *
     */
    private fun onSecretChatConfirm(conversationId: String, displayName: String) {
        selectedUser.value = null
        activeChat.value = ActiveChat(conversationId, displayName)
    }

    /**
     * 关闭标记并打开会话
     *
     */
    private fun onOpenChat(conversationId: String, displayName: String) {
        selectedUser.value = false
        activeChat.value = ActiveChat(conversationId, displayName)
    }

}

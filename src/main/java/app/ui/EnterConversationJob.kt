/*
 * Opens a conversation in five steps: it resets the message model's paging state, shows cached
 * messages at once, and registers the conversation with the kernel's conversation manager. It then
 * restarts the refresh and initial-load jobs, and loads member data only for group chats.
 */
package app.ui

import androidx.lifecycle.viewModelScope
import app.icons.ConversationStore
import app.kernel.AlitaKernel
import com.brinorex.wxkids.MainActivity
import com.brinorex.wxkids.data.model.ActiveChat
import kotlinx.coroutines.launch

/** Opens [chat]: resets the message state, tells the kernel about the conversation and starts loading. */
fun EnterConversationJob(mainActivity: MainActivity, chat: ActiveChat) {
    val cvm = mainActivity.actionModel
    val name = chat.username
    cvm.conversationName = name
    // Resetting the window to 50 and the refresh time to 0 lets older pages be requested right
    // away.
    cvm.maxMessageCount = 50
    cvm.loadingState.value = true
    cvm.nextRefreshTime = 0L
    cvm.removedMessageExpiry.clear()
    cvm.messages.value = ConversationStore.getCachedMessages(cvm.maxMessageCount, cvm.conversationName)
    val talker = cvm.conversationName
    val cm = AlitaKernel.conversationManager
    // Without a conversation manager the kernel steps are skipped. A thrown error is logged and
    // the loading below still runs.
    if (cm != null) {
        try {
            AlitaKernel.addLog("AlitaKernel", "💬 聚焦进入会话: $talker", false)
            AlitaKernel.currentTalker = talker
            if (!talker.isBlank()) {
                AlitaKernel.chatDrafts.remove(talker)
            }
            AlitaKernel.activeKeys4.remove(talker)
            cm.enterConversation(talker, true)
            cm.markConversationRead(talker, true)
            AlitaKernel.syncConversations(true)
            AlitaKernel.onSessionReady()
        } catch (e: Throwable) {
            AlitaKernel.addLog("AlitaKernel", "enterConversation 异常: ${e.message}", true)
        }
    }
    // The previous conversation's refresh job is cancelled, so it cannot overlap the new one.
    if (cvm.refreshJob != null) cvm.refreshJob!!.cancel()
    cvm.refreshJob = null
    cvm.refreshPending = false
    cvm.refreshMessages()
    // Names ending in "@chatroom" load group members. Otherwise mention suggestions and display
    // names are cleared, so an earlier group's data does not linger.
    if (name.endsWith("@chatroom")) {
        cvm.loadGroupMembers()
    } else {
        cvm.mentionSuggestions.value = emptyList()
        cvm.displayNames.value = emptyMap()
    }
    // Replacing initJob leaves only the latest conversation's initial load running.
    if (cvm.initJob != null) cvm.initJob!!.cancel()
    val coroutine = cvm.viewModelScope.launch { cvm.loadInitialMessages() }
    cvm.initJob = coroutine
}

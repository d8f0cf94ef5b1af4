/*
 * Switches the settings view model and the kernel over to a chat. Paging is reset first, and
 * cached recent messages are shown at once. The kernel is then told to focus and mark the chat
 * read. Any refresh or load job from the previous chat is cancelled, group members are set up, and
 * a fresh load of the latest messages is launched.
 */
package app.chat.ui

import androidx.lifecycle.viewModelScope
import com.brinorex.wxkids.MainActivity
import com.brinorex.wxkids.data.model.ActiveChat
import kotlinx.coroutines.launch
import app.chat.selector.ChatCache
import app.kernel.AlitaKernel

internal fun EnterConversation(activity: MainActivity, chat: ActiveChat) {
    val viewModel = MainActivity.getSettingsViewModel(activity)
    val username = chat.username
    val displayName = chat.displayName
    viewModel.conversationName = username
    viewModel.pageSize = 50
    viewModel.hasMore.value = true
    viewModel.historyCursor = 0L
    viewModel.loadedKeys.clear()
    // The cached page is only a first view; loadLatestMessages, launched at the end, brings in the
    // current messages.
    viewModel.messages.value = ChatCache.loadRecent(viewModel.pageSize, viewModel.conversationName)
    val talker = viewModel.conversationName
    val manager = AlitaKernel.conversationManager
    // The kernel steps run only when a manager exists. Any Throwable is logged and the view-model
    // reset below still runs.
    if (manager != null) {
        try {
            AlitaKernel.log("AlitaKernel", "\ud83d\udcac \u805a\u7126\u8fdb\u5165\u4f1a\u8bdd: " + talker, false)
            AlitaKernel.currentConversation = talker
            // A blank talker keeps its unread entry, but its pending entry is still removed.
            if (!talker.isBlank()) {
                AlitaKernel.unreadByConversation.remove(talker)
            }
            AlitaKernel.pendingByConversation.remove(talker)
            manager.enterConversation(talker, true)
            manager.markConversationRead(talker, true)
            AlitaKernel.refreshSessions(true)
            AlitaKernel.updateUnread()
        } catch (e: Throwable) {
            AlitaKernel.log("AlitaKernel", "enterConversation \u5f02\u5e38: " + e.message, true)
        }
    }
    // Cancelling the old refresh job stops work for the previous chat from writing into this one.
    viewModel.refreshJob?.cancel()
    viewModel.refreshJob = null
    viewModel.refreshing = false
    viewModel.resetSession()
    // Only usernames ending in "@chatroom" load members. Other chats clear both lists so a
    // previous group's members are not left behind.
    if (username.endsWith("@chatroom")) {
        viewModel.loadRoomMembers()
    } else {
        viewModel.roomMembers.value = emptyList()
        viewModel.memberNames.value = emptyMap()
    }
    // The previous load job is cancelled so only one latest-message load runs per entry.
    viewModel.loadJob?.cancel()
    viewModel.loadJob = viewModel.viewModelScope.launch { viewModel.loadLatestMessages() }
}

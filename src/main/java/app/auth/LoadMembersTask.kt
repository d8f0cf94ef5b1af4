/*
 * Fetches a conversation's members, then publishes the list and a username-to-title map to the
 * view model.
 */
package app.auth

import app.chat.ChatViewModel

import app.kernel.AlitaKernel

class LoadMembersTask(
    private val conversationName: String,
    private val viewModel: ChatViewModel,
) {
    private suspend fun run() {
        val username = conversationName
        val members = AlitaKernel.getMembers(username)
        // Skips publishing if the view model moved to another conversation while the fetch ran.
        if (viewModel.conversationName != username) return
        viewModel.membersFlow.value = members
        val map = members.associateBy({ it.username }, { it.title })
        viewModel.nicknameMapFlow.value = map
    }
}

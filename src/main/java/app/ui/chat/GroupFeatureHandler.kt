package app.ui.chat

/**
 * Told by the chat detail page (app.ui.compose.ChatDetailScreen) when the user has left the group
 * or deleted the contact, so the caller can close the conversation.
 */
fun interface GroupFeatureHandler {
    fun onConversationRemoved(username: String)
}

package app.ui.chat

/**
 * Clears the local and server-side history of one conversation for the chat detail page
 * (app.ui.compose.ChatDetailScreen). Returns whether the history was cleared.
 */
fun interface ClearChatHandler {
    fun clearChat(username: String): Boolean
}

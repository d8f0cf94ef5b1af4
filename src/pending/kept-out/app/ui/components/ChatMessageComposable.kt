/*
 * Captures one chat message, its display flags and its action callbacks up front. When invoked
 * inside composition, it passes them all unchanged to the chat bubble composable. The holder adds
 * no logic, so every behaviour comes from the bubble it calls.
 */
package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.functions.ClickCallback
import app.functions.VoidAction
import app.voice.VoiceTranscript
import com.brinorex.wxkids.data.model.ChatMessage

/**
 * Fields hold everything the bubble needs, so invoke() takes no arguments and renders the same
 * values each time.
 */
private class ChatMessageComposable(
    private val message: ChatMessage,
    private val isMine: Boolean,
    private val isRead: Boolean,
    private val isSending: Boolean,
    private val onAvatarClick: ClickCallback,
    private val onLongPress: ClickCallback,
    private val onRetry: ClickCallback,
    private val onCopy: VoidAction,
    private val onDelete: VoidAction,
    private val isSelected: Boolean,
    private val bubbleShape: VoiceTranscript,
    private val onReply: VoidAction,
    private val senderName: String,
    private val onForward: VoidAction,
    private val onEdit: VoidAction,
    private val onPin: VoidAction,
    private val onMark: VoidAction,
    private val onShare: VoidAction,
    private val onReport: VoidAction,
    private val onClick: ClickCallback,
    private val modifier: Modifier,
) {
    @Composable
    operator fun invoke() {
        // Parameters are matched by name. onClick is the one that changes its name: it reaches the
        // bubble as onLeftClick.
        TelegramChatBubble(
            msg = message,
            isMine = isMine,
            isRead = isRead,
            isSending = isSending,
            onAvatarClick = onAvatarClick,
            onLongPress = onLongPress,
            onRetry = onRetry,
            onCopy = onCopy,
            onDelete = onDelete,
            isSelected = isSelected,
            bubbleShape = bubbleShape,
            onReply = onReply,
            senderName = senderName,
            onForward = onForward,
            onEdit = onEdit,
            onPin = onPin,
            onMark = onMark,
            onShare = onShare,
            onReport = onReport,
            onLeftClick = onClick,
            modifier = modifier,
        )
    }
}

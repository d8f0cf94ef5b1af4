/*
 * Holds every value one chat message row needs and, when invoked during composition, forwards all
 * fifteen of them unchanged to the bubble composable. The values are fixed at construction, so
 * showing changed data takes a new instance. onRetry, onLongPress and onAvatarClick receive the
 * message; the other callbacks take no arguments.
 */
package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.voice.VoiceTranscriptState
import com.brinorex.wxkids.data.model.ChatMessage

class ChatMessageItem(
    private val message: ChatMessage,
    private val selected: Boolean,
    private val expanded: Boolean,
    private val enabled: Boolean,
    private val onRetry: (ChatMessage) -> Unit,
    private val onLongPress: (ChatMessage) -> Unit,
    private val onAvatarClick: (ChatMessage) -> Unit,
    private val onCopy: () -> Unit,
    private val onDelete: () -> Unit,
    private val showSender: Boolean,
    private val style: VoiceTranscriptState,
    private val onReply: () -> Unit,
    private val text: String,
    private val onRecall: () -> Unit,
    private val modifier: Modifier,
) {
    /**
     * Being composable, invoke can only be called from composition, not from click handlers or
     * coroutines.
     */
    @Composable
    operator fun invoke() {
        telegramChatBubble(
            message = message,
            selected = selected,
            expanded = expanded,
            enabled = enabled,
            onRetry = onRetry,
            onLongPress = onLongPress,
            onAvatarClick = onAvatarClick,
            onCopy = onCopy,
            onDelete = onDelete,
            showSender = showSender,
            style = style,
            onReply = onReply,
            text = text,
            onRecall = onRecall,
            modifier = modifier,
        )
    }
}

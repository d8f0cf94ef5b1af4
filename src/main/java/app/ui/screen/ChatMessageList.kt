package app.ui.screen

import android.content.Context
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListState
import app.theme.ColorPalette
import app.ui.components.DeferredActionLambda
import app.ui.components.Md3eIconButton
import app.ui.components.VectorIcons
import app.ui.components.dateHeaderPill
import app.ui.components.systemTipMessage
import app.ui.components.telegramChatBubble
import app.voice.VoiceTranscriptIdle
import app.voice.VoiceTranscriptState
import com.brinorex.wxkids.data.model.ChatMessage
import com.brinorex.wxkids.data.model.MessageKind
import kotlinx.coroutines.CoroutineScope

/**
 * One message of the chat list: a date pill when more than 10 minutes separate it from the
 * message before, then the system tip or the bubble. [messages] is the chat in time order;
 * [anchorId] is the message that is highlighted (the start of the last loaded page, or the target
 * of a jump to a quoted message), [transcripts] the voice transcript per message id.
 */
@Composable
fun MessageBubble(
    message: ChatMessage,
    messages: List<ChatMessage>,
    username: String,
    extraMap: Map<String, Any?>?,
    anchorId: MutableState<Long?>,
    newMarker: MutableState<Boolean?>,
    playing: Map<Long, VoiceTranscriptState>,
    enabled: Boolean,
    total: Int,
    context: Context,
    scope: CoroutineScope,
    listState: ScalingLazyListState,
    onLongClick: () -> Unit,
    onImageClick: () -> Unit,
    onVideoClick: () -> Unit,
    onOpenRecord: (() -> Unit)?,
    onCallClick: (Boolean) -> Unit,
    onCallback: ((Boolean) -> Unit)?,
    onClick: () -> Unit,
) {
    val position = messages.indexOf(message)
    val prevMsg = messages.getOrNull(position - 1)
    // A new group with a date header starts when more than 10 minutes separate this message from
    // the earlier one; with no earlier message the gap is measured from 0.
    val isFirstInGroup = position <= 0 || (message.timestamp - (prevMsg?.timestamp ?: 0L)) > 10 * 60 * 1000L
    val isGroupChat = username.endsWith("@chatroom") ||
        messages.lastOrNull()?.conversationName?.endsWith("@chatroom") == true
    val nextMsg = messages.getOrNull(position + 1)
    // Messages from the same sender less than 2 minutes apart form one run: the avatar goes on the
    // last message of a run and the name on the first, for incoming group messages only.
    val sameAsNext = nextMsg != null && nextMsg.fromUser == message.fromUser && (nextMsg.timestamp - message.timestamp) < 120_000L
    val sameAsPrev = prevMsg != null && prevMsg.fromUser == message.fromUser && (message.timestamp - prevMsg.timestamp) < 120_000L
    val showAvatar = isGroupChat && !message.isOutgoing && !sameAsNext
    val showName = isGroupChat && !message.isOutgoing && !sameAsPrev
    val isHighlighted = anchorId.value != null && anchorId.value == message.msgId

    // Bubble entrance: a highlighted message fades and slides in (incoming from the left, outgoing
    // from the right); any other message stays as it is.
    val entrance = remember { Animatable(if (isHighlighted) 0f else 1f) }
    LaunchedEffect(isHighlighted) {
        if (isHighlighted) {
            entrance.snapTo(0f)
            entrance.animateTo(1f)
        }
    }
    val density = LocalDensity.current
    val offsetY = with(density) { 14.dp.toPx() }
    val offsetX = with(density) { 10.dp.toPx() } * (if (!message.isOutgoing) -1f else 1f)

    Column(
        modifier = Modifier.graphicsLayer {
            alpha = entrance.value
            translationY = offsetY * (1f - entrance.value)
            translationX = offsetX * (1f - entrance.value)
        },
        verticalArrangement = Arrangement.Top,
    ) {
        // A zero or negative timestamp never gets a date header.
        if (isFirstInGroup && message.timestamp > 0L) {
            dateHeaderPill(message.timestamp)
        }
        // Only system tips with payType 0 are drawn as plain tips; the others fall through to the
        // bubble, without a tap callback.
        if (message.isSystemTip && message.payType == 0) {
            systemTipMessage(message.content)
        } else {
            // A quote with content or sender jumps to the quoted message and highlights it.
            val replyJump = if (message.quotedContent.isBlank() && message.quotedSender.isBlank()) {
                null
            } else {
                @Suppress("UNCHECKED_CAST")
                ReplyJumpAction(message, context, messages, messages.asReversed(), scope, listState, anchorId as MutableState<Any?>)
            }
            val transcript = playing[message.msgId] ?: VoiceTranscriptIdle
            val retryTranscript = remember(message) { DeferredActionLambda(message, 1) }
            // In groups an incoming message is labelled with the sender's group name, else with
            // the sender's display name.
            val senderLabel = if (isGroupChat && !message.isOutgoing) {
                val knownName = extraMap?.get(message.fromUser) as? String ?: ""
                if (knownName.isBlank()) message.senderDisplayName else knownName
            } else {
                ""
            }
            telegramChatBubble(
                message = message,
                showSender = isGroupChat,
                showAvatar = showAvatar,
                showName = showName,
                onMessageClick = { onImageClick() },
                onMediaClick = { onVideoClick() },
                onCallClick = onCallClick,
                // A chat record's card opens the record, a red packet's tap opens it (the chat's item
                // click); other taps open the actions, as a record's long press does.
                onTap = if (message.isSystemTip) null else if (message.kind == MessageKind.CHAT_RECORD && onOpenRecord != null) onOpenRecord else if (message.kind == MessageKind.RED_PACKET) onClick else onLongClick,
                onQuoteClick = replyJump,
                highlighted = isHighlighted,
                transcript = transcript,
                onRetry = { retryTranscript() },
                senderName = senderLabel,
                onLongPress = if (message.kind == MessageKind.CHAT_RECORD && onOpenRecord != null) onLongClick else onClick,
            )
        }
    }
}

/** The row under the chat: text input, emoji and voice reply, as 18dp icons in round buttons. */
@Composable
fun ChatInputBar(onOpenInput: () -> Unit, onOpenEmoji: () -> Unit, onOpenVoice: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Md3eIconButton(onClick = onOpenInput, size = 34.dp) {
            VectorIcons.keyboardVectorIcon(ColorPalette.primary, Modifier.size(18.dp))
        }
        Md3eIconButton(onClick = onOpenEmoji, size = 34.dp) {
            VectorIcons.faceVectorIcon(ColorPalette.primary, Modifier.size(18.dp))
        }
        Md3eIconButton(onClick = onOpenVoice, size = 34.dp, content = ChatIconLambda.Instance)
    }
}

/*
 * Builds the action sheet for one chat message. It first works out the media file path, the
 * resolved emoji path and whether the message can be resent. It then turns each possible action
 * into a lambda, or null when the action does not apply, and passes them all to
 * MessageActionSheet. Most actions call ChatScreen helpers with the shared selection state. Quote,
 * resend and dismiss set that selection to null themselves.
 */
package app.ui.screen

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.kernel.AlitaKernel
import com.brinorex.wxkids.data.model.ChatMessage
import com.brinorex.wxkids.data.model.MessageKind
import java.io.File

internal class ChatMessageContent(
    private val onResend: ((ChatMessage) -> Unit)?,
    private val extraContent: ((Any?, ChatMessage?) -> Unit)?,
    private val onQuote: ((ChatMessage) -> Unit)?,
    private val selectable: Boolean,
    private val emojis: Map<String?, String?>,
    private val highlight: String,
    private val selection: MutableState<Any?>,
    private val context: Context,
    private val onOpen: ((ChatMessage) -> Unit)?
) {
    @Composable
    operator fun invoke(target: ChatMessage) {
        val t = target
        val mediaType = t.msgType
        // Type 3 reads the image path, and types 43 and 62 read the video path. Every other type
        // gets an empty path, which rules out saving media.
        val path: String = when (mediaType) {
            3 -> t.imagePath
            43, 62 -> t.videoPath
            else -> ""
        }
        // A path counts only if its file exists and is not empty. For example, a type 3 message
        // whose image file has 0 bytes gets no save-media action.
        val isMediaFile = if (path.isNotBlank()) {
            val f = File(path)
            f.exists() && f.length() > 0L
        } else {
            false
        }
        // Only type 47 resolves an emoji path through AlitaKernel, from the message id, image
        // path, content and emojiMd5. The result feeds saveEmoji.
        val resolvedEmoji = if (mediaType == 47) {
            AlitaKernel.resolveEmojiPath(
                t.msgId, t.imagePath, t.content,
                t.emojiMd5
            )
        } else {
            ""
        }
        // 只对发出不超过两分钟的消息开放
        val withinTwoMinutes = System.currentTimeMillis() - t.timestamp <= 120000L
        // Resend needs a handler and an outgoing message that is no longer pending and is at most
        // 120000 ms old. For example, a message stamped 119 s ago passes and one stamped 121 s ago
        // does not.
        val canResend = onResend != null &&
            t.isOutgoing &&
            !t.isPending &&
            withinTwoMinutes
        // This lambda is not remembered, so a new one is built on each composition. It forwards
        // the message, the selectable flag, emojis, highlight, the callback and the selection to
        // handleExtraAction.
        val sender: (() -> Unit)? = if (extraContent != null) {
            {
                ChatScreen.handleExtraAction(
                    t,
                    selectable,
                    emojis,
                    highlight,
                    extraContent,
                    selection
                )
            }
        } else {
            null
        }
        // Quoting is offered only for TEXT or QUOTE messages with non-blank content. The lambda is
        // remembered per handler and message.
        val quote: (() -> Unit)? =
            if (onQuote != null &&
                t.content.isNotBlank() &&
                (t.kind == MessageKind.TEXT || t.kind == MessageKind.QUOTE)
            ) {
                remember(onQuote, t) {
                    {
                        onQuote(t)
                        selection.value = null
                    }
                }
            } else {
                null
            }
        // canResend already requires onResend, but the explicit null check lets the compiler
        // smart-cast it for the call.
        val resend: (() -> Unit)? = if (canResend && onResend != null) {
            remember(t, onResend) {
                {
                    onResend(t)
                    selection.value = null
                }
            }
        } else {
            null
        }
        val saveEmoji: (() -> Unit)? = if (mediaType == 47) {
            {
                ChatScreen.saveEmojiToDownloads(
                    context,
                    resolvedEmoji,
                    t,
                    selection
                )
            }
        } else {
            null
        }
        // Media files use the same save helper as emojis, but with the checked file path instead
        // of the resolved emoji path.
        val saveMedia: (() -> Unit)? = if (isMediaFile) {
            {
                ChatScreen.saveEmojiToDownloads(
                    context,
                    path,
                    t,
                    selection
                )
            }
        } else {
            null
        }
        // Only type 34 messages get the sticker action.
        val sticker: (() -> Unit)? = if (mediaType == 34) {
            {
                ChatScreen.viewStickerGif(
                    context,
                    t,
                    selection
                )
            }
        } else {
            null
        }
        // Open is always offered, and onOpen is passed through even when it is null.
        val open: () -> Unit = {
            ChatScreen.openMessage(
                onOpen,
                t,
                context,
                selection
            )
        }
        // This is remembered with no keys, so one dismiss lambda lasts for the whole composition.
        val onDismiss = remember {
            {
                selection.value = null
            }
        }
        MessageActionSheet(
            target = t,
            sender = sender,
            sticker = sticker,
            quote = quote,
            resend = resend,
            open = open,
            saveMedia = saveMedia,
            saveEmoji = saveEmoji,
            onDismiss = onDismiss
        )
    }
}

/*
 * Builds the action callbacks for one chat message and hands them to MessageActionSheet, which
 * renders it. Media paths are chosen by msgType, and a file check gates image viewing. Each
 * optional callback is null when its feature does not apply. Callbacks from onTextAction, onRecall
 * and the reset are kept across recompositions with remember, while the others are rebuilt on
 * every call.
 */
package app.ui.compose

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.kernel.AlitaKernel
import app.ui.components.ClickActionLambda
import com.brinorex.wxkids.data.model.ChatMessage
import com.brinorex.wxkids.data.model.MessageKind
import java.io.File

/**
 * 聊天页单条消息的内容渲染：按 msgType 取媒体路径，
 * 构造菜单/动作回调，最后经 MessageActionSheet 渲染。
 */
class ChatMessageContentLambda(
    val onRecall: ((Any?) -> Unit)?,
    val menuContent: ((Any?, Any?) -> Unit)?,
    val onTextAction: ((Any?) -> Unit)?,
    val isOwnMessage: Boolean,
    val menuExtras: Map<Any?, Any?>,
    val chatId: String,
    val state: MutableState<Any?>,
    val context: Context,
    val onAction: (Any?) -> Unit
) {
    @Composable
    operator fun invoke(message: ChatMessage) {
        var mediaPath = ""
        // msgType 3 reads imagePath, and 43 or 62 read videoPath. Any other type yields an empty
        // path, which leaves imageMessageAction null.
        val imagePath = when (message.msgType) {
            3 -> message.imagePath
            43, 62 -> message.videoPath
            else -> ""
        }
        // The file must exist and be non-empty, so a zero-byte file offers no viewer.
        val hasImageFile = !imagePath.isBlank() && File(imagePath).let {
            it.exists() && it.length() > 0L
        }
        // Only msgType 47 resolves an emoji path through the kernel. For other types mediaPath
        // stays empty and emojiAction is null.
        if (message.msgType == 47) {
            mediaPath = AlitaKernel.resolveEmojiPath(
                message.msgId, message.imagePath, message.content, message.emojiMd5
            )
        }
        // 仅自己发出、已发送且两分钟内的消息可撤回
        val canRecall = onRecall != null && message.isOutgoing && !message.isPending &&
                System.currentTimeMillis() - message.timestamp <= 120_000L
        val messageMenuContent =
            menuContent?.let { MessageMenuLambda(message, isOwnMessage, menuExtras, chatId, it, state) }
        val bindTextAction = if (onTextAction != null &&
            !message.content.isBlank() &&
            (message.kind == MessageKind.TEXT || message.kind == MessageKind.QUOTE)
        ) {
            remember(onTextAction, message) { MessageActionCallback(onTextAction, message, state, 0) }
        } else null
        // takeIf returns null when canRecall is false, so no recall callback is built or
        // remembered.
        val recallAction = onRecall?.takeIf { canRecall }?.let {
            remember(message, it) { MessageActionCallback(it, message, state, 1) }
        }
        val emojiAction =
            if (message.msgType == 47) ChatMediaAction(message, mediaPath, state, context) else null
        val imageMessageAction = if (hasImageFile) {
            ChatMediaAction(context, imagePath, message, state)
        } else null
        val locationAction = if (message.msgType == 34) {
            ClickActionLambda(message, context, state, 6)
        } else null
        MessageActionSheet(
            message = message,
            sourceContent = messageMenuContent,
            viewLocation = locationAction,
            copyMessage = bindTextAction,
            recallMessage = recallAction,
            dispatchMessageAction = ActionLambda(onAction, message, context, state, 1),
            playEmoji = emojiAction,
            viewImage = imageMessageAction,
            resetBrowsingState = remember { ResetStateCallback(state, 3) }
        )
    }
}

/*
 * A composable callable that holds a chat message, its bubble content and its action handlers, and
 * on each call draws the message action sheet with them. The incoming Int is ignored. The
 * suppression lets the file call a runtime member that is not public.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.screen

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.ui.ActionLambda
import com.brinorex.wxkids.data.model.ChatMessage

internal class ChatMessageItemLambda(
    private val message: ChatMessage,
    private val bubbleContent: ChatMessageTarget,
    private val onCopy: () -> Unit,
    private val onLongClick: () -> Unit,
    private val onDelete: () -> Unit,
    private val onForward: ActionLambda,
    private val onRetry: SaveEmojiAction,
    private val onAvatarClick: SaveEmojiAction,
    private val onReply: () -> Unit,
    private val changedFlags: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, intValue: Int) {
        // Sets bit 0 of the captured flags, then lets the runtime adjust them before they are
        // passed on.
        val flags = updateChangedFlags(changedFlags or 1)
        ActionButton.MessageActionSheet(message = message, bubbleContent = bubbleContent, onCopy = onCopy, onLongClick = onLongClick, onDelete = onDelete, onForward = onForward, onRetry = onRetry, onAvatarClick = onAvatarClick, onReply = onReply, composer = composer, changedFlags = flags)
    }
}

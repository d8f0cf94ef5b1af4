/*
 * Captures the arguments for a call-record chat bubble so it can be rendered later as a plain
 * object; invoke passes every stored value, in the same order, to CallRecordBubble.
 */
package app.ui.components

import androidx.compose.runtime.Composable
import app.kernel.functions.VoidAction
import com.brinorex.wxkids.data.model.ChatMessage

class ChatBubbleLambda(
    val message: ChatMessage,
    val isMine: Boolean,
    val text: String,
    val color: Long,
    val contentColor: Long,
    val onLongClick: VoidAction,
    val onClick: VoidAction,
) {

    @Composable
    operator fun invoke() {
        CallRecordBubble(
            message,
            isMine,
            text,
            color,
            contentColor,
            onLongClick,
            onClick,
        )
    }
}

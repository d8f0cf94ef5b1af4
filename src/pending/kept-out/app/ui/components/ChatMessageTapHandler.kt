/*
 * Installs tap detection for a chat message. A long press runs onTap through ActionWrapper, and a
 * single tap goes to ChatActionLambda built from the message, context and click callback. The call
 * keeps suspending and handling gestures until its pointer input coroutine is cancelled.
 */
package app.ui.components

import android.content.Context
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import app.ui.ChatActionLambda
import com.brinorex.wxkids.data.model.ChatMessage

private class ChatMessageTapHandler(
    private val onTap: () -> Unit,
    private val message: ChatMessage,
    private val context: Context,
    private val onMessageClick: (ChatMessage) -> Unit,
) {
    suspend fun PointerInputScope.handleTaps() {
        detectTapGestures(
            onLongPress = ActionWrapper(5, onTap),
            onTap = ChatActionLambda(message, context, onMessageClick, 2),
        )
    }
}

/*
 * Installs tap detection on a pointer input scope for a chat item. A long press runs onTap through
 * ActionWrapper, and a single tap goes to ChatItemAction built from the text, callback, message
 * and context. detectTapGestures keeps suspending until the pointer input coroutine is cancelled.
 */
package app.ui.components

import android.content.Context
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import com.brinorex.wxkids.data.model.ChatMessage

private class ChatItemTapHandler(
    private val onTap: () -> Unit,
    private val text: String,
    private val onAction: (ChatMessage) -> Unit,
    private val message: ChatMessage,
    private val context: Context,
) {
    suspend fun PointerInputScope.handleTaps() {
        detectTapGestures(
            onLongPress = ActionWrapper(7, onTap),
            onTap = ChatItemAction(text, onAction, message, context),
        )
    }
}

/*
 * Invoking it sets the shared pending-message state to null, then hands the captured message to
 * the optional result callback, which is skipped when null. Kind 0 and every other kind take the
 * same two steps.
 */
package app.ui.compose

import androidx.compose.runtime.MutableState
import app.functions.ClickCallback
import app.functions.VoidAction
import com.brinorex.wxkids.data.model.ChatMessage

internal class MessageActionCallback(private val onResult: ClickCallback?, private val message: ChatMessage, private val pendingMessage: MutableState<ChatMessage?>, private val kind: Int) : VoidAction {
    override fun invoke() {
        // Every kind clears the pending message before reporting it
        when (kind) {
            0 -> {
                // Because the state is cleared first, a callback that reads the pending state
                // already sees null.
                pendingMessage.value = null
                onResult?.invoke(message)
            }

            else -> {
                pendingMessage.value = null
                onResult?.invoke(message)
            }
        }
    }
}

package screens

import androidx.compose.runtime.MutableState
import app.data.repo.NotificationHelper
import app.kernel.AlitaKernel
import com.brinorex.wxkids.MainActivity
import com.brinorex.wxkids.data.model.ActiveChat

/**
 * Back from the chat: closes the chat and every overlay opened from it, stops treating its user as
 * the one on screen for notifications, and leaves the kernel's conversation.
 */
class ChatScreenHandler(
    private val activity: MainActivity,
    private val activeChatState: MutableState<ActiveChat?>,
    private val selectedItemState: MutableState<*>,
    private val nicknameState: MutableState<*>,
    private val inputState: MutableState<*>,
    private val quoteState: MutableState<*>,
    private val voiceState: MutableState<*>,
    private val emojiState: MutableState<*>,
    private val settingsState: MutableState<*>,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        activeChatState.value = null
        for (flag in listOf(selectedItemState, nicknameState, inputState, voiceState, emojiState, settingsState)) {
            (flag as MutableState<Any?>).value = false
        }
        (quoteState as MutableState<Any?>).value = null
        NotificationHelper.currentChatUser = ""
        AlitaKernel.exitConversation("")
    }
}

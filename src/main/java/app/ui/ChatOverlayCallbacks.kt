package app.ui

import androidx.compose.runtime.MutableState
import com.brinorex.wxkids.data.model.ChatMessage

/**
 * Opens one of the chat's overlays by setting its flag: [code] 12 the title (profile), 13 the
 * emoji pad, 14 the voice reply, 15 the chat details.
 */
class StateCallback(private val state: MutableState<*>, private val code: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (state as MutableState<Any?>).value = true
    }
}

/**
 * Opens the text reply ([code] 1): drops any quoted message in [quoteState], then shows the input
 * through [inputState].
 */
class TwoStateCallback(
    private val quoteState: MutableState<*>,
    private val inputState: MutableState<*>,
    private val code: Int,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (quoteState as MutableState<Any?>).value = null
        (inputState as MutableState<Any?>).value = true
    }
}

/**
 * Hands a message of the chat to the overlay that shows it, by storing it in [state]: [code] 0 the
 * delete confirmation, 1 the tapped item, 2 the image preview, 3 the video player, 4 the chat
 * record viewer.
 */
class StateConsumer(private val state: MutableState<*>, private val code: Int) : (ChatMessage) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(message: ChatMessage) {
        (state as MutableState<Any?>).value = message
    }
}

/** Quote reply: remembers the message with its sender's name and opens the text input. */
class TwoStateHandler(
    private val quoteState: MutableState<*>,
    private val inputState: MutableState<*>,
) : (ChatMessage, String) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(message: ChatMessage, senderName: String) {
        QuoteMessage(message, senderName, quoteState as MutableState<Any?>, inputState as MutableState<Boolean>)
    }
}

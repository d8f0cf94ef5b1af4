package app.ui.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

/**
 * Closes the emoji pad, moves the cursor to the end of the text and asks for focus again (the chat
 * input's return from the emoji pad; its screen, TextInputScreenKt, stays out as a second copy of
 * app.ui.screen.TextInputScreen, which does the same inline).
 */
fun resetInput(requester: FocusRequester, emojiPadVisible: MutableState<Boolean>, value: MutableState<TextFieldValue>) {
    emojiPadVisible.value = false
    value.value = value.value.copy(selection = TextRange(value.value.text.length))
    // requestFocus throws while the requester is not attached to a focusable node; closing the pad
    // still works then.
    try {
        requester.requestFocus()
    } catch (_: Throwable) {}
}

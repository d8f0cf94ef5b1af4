/*
 * Packages everything needed to send typed text into one callable object. When invoked, it
 * forwards the captured text, the sending flag, the message list, the callbacks and the focus
 * handles to TextInputScreen.sendMessage, but only if sending was allowed when the object was
 * built.
 */
package app.ui.screen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.focus.FocusRequester
import java.util.concurrent.atomic.AtomicBoolean

internal class ConfirmInputAction(
    private val canSend: Boolean,
    private val inputText: String,
    private val sendingFlag: AtomicBoolean,
    private val messageList: SnapshotStateList<Any>,
    private val onSend: (Any?, Any?) -> Unit,
    private val onClear: ((Any?) -> Unit)?,
    private val onCancel: (() -> Unit)?,
    private val focusRequester: FocusRequester,
    private val focusState: MutableState<Boolean>
) {
    operator fun invoke() {
        // canSend is fixed at construction, so the check uses its value from when this action was
        // created, not from click time. When it is false the call does nothing.
        if (this.canSend) {
            TextInputScreen.sendMessage(
                inputText = this.inputText,
                sendingFlag = this.sendingFlag,
                messageList = this.messageList,
                onSend = this.onSend,
                onClear = this.onClear,
                onCancel = this.onCancel,
                focusRequester = this.focusRequester,
                focusState = this.focusState
            )
        }
    }


}

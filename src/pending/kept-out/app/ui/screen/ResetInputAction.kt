/*
 * Wraps one call to sendMessage as a no-argument function object. It captures the text, submission
 * flag, item list, callbacks, focus requester and state, so it can be passed where a plain () ->
 * Unit is expected.
 */
package app.ui.screen

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.focus.FocusRequester

import java.util.concurrent.atomic.AtomicBoolean

class ResetInputAction(
    private val text: String,
    private val submitted: AtomicBoolean,
    private val items: SnapshotStateList<Pair<String, Boolean>>,
    private val onSubmit: Function2<String, Boolean, Unit>,
    private val onChange: (String) -> Unit,
    private val onBack: () -> Unit,
    private val focusRequester: FocusRequester,
    private val state: MutableState<Pair<String, AtomicBoolean>?>
) : () -> Unit {
    /**
     * Each call forwards the same captured values in constructor order.
     */
    override fun invoke() {
        sendMessage(this.text, this.submitted, this.items, this.onSubmit, this.onChange, this.onBack, this.focusRequester, this.state)
    }
}

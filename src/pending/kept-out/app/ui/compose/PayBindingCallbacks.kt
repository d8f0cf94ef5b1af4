package app.ui.compose

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import app.kernel.AlitaKernel
import app.kernel.VoipCallListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * [VoipCallListener] for the bind-code and payment flow; mirrors its events into Compose state.
 */
class PayBindingCallbacks(
    private val bindCode: MutableState<String>,
    private val selectedAmount: MutableIntState,
    private val statusMessage: MutableState<String>,
    private val coroutineScope: CoroutineScope,
    private val bindSuccess: MutableState<Boolean>,
    private val countdownMillis: MutableLongState,
    private val bindSessionId: MutableState<String>,
    private val loading: MutableState<Boolean>,
    private val inProgress: MutableState<Boolean>,
    private val pollJob: MutableState<Job?>
) : VoipCallListener() {

    /** Stores the timestamp in [countdownMillis]. */
    override fun onTimestamp(timestamp: Long) {
        countdownMillis.longValue = timestamp
    }

    /**
     * Unless already in progress or no bind session exists, shows a status message
     * and regenerates the bind code.
     */
    override fun onCompleted() {
        // Re-entry guard: a second onCompleted while the flag is set does nothing.
        if (inProgress.value) return
        inProgress.value = true
        if (bindSessionId.value.isBlank()) return
        statusMessage.value = "\u7ed1\u5b9a\u4f1a\u8bdd\u5df2\u5931\u6548\uff0c\u6b63\u5728\u91cd\u65b0\u751f\u6210\u7ed1\u5b9a\u7801\u2026"
        regenerateBindCode(pollJob, loading, statusMessage, bindSessionId)
        coroutineScope.launch { awaitBindCodeRefresh(inProgress) }
    }

    /**
     * Stores [enabled]; when enabled, shows the bind-success message, resets the session
     * and starts fetching the payment code.
     */
    override fun onEnabledChanged(enabled: Boolean) {
        // Stored before the early return, so a disable is still reflected in bindSuccess.
        bindSuccess.value = enabled
        if (!enabled) return
        statusMessage.value = "\u7ed1\u5b9a\u6210\u529f\uff0c\u6b63\u5728\u83b7\u53d6\u4ed8\u6b3e\u7801…"
        countdownMillis.longValue = AlitaKernel.lastSyncStartTime
        AlitaKernel.refreshPayBalance()
        // With the session id cleared, later onCompleted calls stop at the blank check instead of
        // regenerating the code.
        bindSessionId.value = ""
        setLoading(loading, false)
        coroutineScope.launch { awaitPaymentCode(bindCode, statusMessage) }
    }

    override fun onCodeReceived(code: String) {
        // Blank codes are ignored, so the last non-blank code stays shown.
        if (!code.isBlank()) {
            bindCode.value = code
        }
    }

    /** Shows the payment result message. */
    override fun onResult(message: String, code: Int, success: Boolean) {
        // On failure, a non-blank message is shown as given. Only a blank one is replaced with the
        // default failure text.
        var displayMsg = message
        if (success) {
            // On success the code argument is stored as the selected amount.
            selectedAmount.intValue = code
            displayMsg = "\u652f\u4ed8\u6210\u529f"
        } else if (message.isBlank()) {
            displayMsg = "\u652f\u4ed8\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5"
        }
        statusMessage.value = displayMsg
    }
}

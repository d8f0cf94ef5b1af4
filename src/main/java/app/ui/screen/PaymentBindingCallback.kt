package app.ui.screen

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import app.kernel.AlitaKernel
import app.kernel.AppEventListener
import app.ui2.TextComposables

/**
 * Callback receiver for the payment binding dialog. Updates the
 * payment code, pay time, amount, and status message when
 * notified of changes.
 *
 * @param codeStateState the payment code to display
 * @param amountState    the amount reported by a successful payment
 * @param messageState   result / status message
 * @param timeState      time of the current payment code
 */
internal class PaymentBindingCallback(
    private val codeStateState: MutableState<String>,
    private val amountState: MutableIntState,
    private val messageState: MutableState<String>,
    private val timeState: MutableLongState
) : AppEventListener() {
    /**
     * On failure a non-blank remaining text is shown as is, and only a blank one becomes the
     * generic retry message. The amount changes only on success.
     */
    override fun onPaymentResult(remaining: String, amount: Int, success: Boolean) {
        var msg = remaining
        if (success) {
            amountState.intValue = amount
            msg = "支付成功"
        } else if (remaining.isBlank()) {
            msg = "支付失败，请重试"
        }
        messageState.value = msg
    }

    override fun onCodeReceived(code: String) {
        // Blank codes are ignored, so the last received code stays displayed.
        if (!code.isBlank()) {
            codeStateState.value = code
        }
    }

    override fun onSyncTime(time: Long) {
        timeState.longValue = time
    }

    /**
     * Only a report of bound does work. The code is fetched and its sync time copied before the
     * final message is chosen by whether that code is valid.
     */
    override fun onStateChanged(bound: Boolean) {
        if (!bound) {
            return
        }
        messageState.value = "绑定成功，正在获取付款码…"
        val code = AlitaKernel.fetchPayCode()
        codeStateState.value = code
        timeState.longValue = AlitaKernel.lastSyncTime
        AlitaKernel.refreshBalance()
        messageState.value = if (TextComposables.isCodeValid(codeStateState.value)) "请让商家扫描" else "绑定成功，请稍后重试付款码"
    }
}

/*
 * A callback whose branch is fixed by field: 0 reads the value as a bind status number, and any
 * other field value reads it as a VoiceTranscribeResult. Both branches write into the same three
 * states, whose meaning differs by branch.
 */
package app.ui.compose

import androidx.compose.runtime.MutableState
import app.kernel.AlitaKernel
import app.kernel.VoiceTranscribeResult

/**
 * Result handler for payment and voice transcription.
 */
internal class ResultHandler(
    private val amountState: MutableState<Any?>,
    private val tixianState: MutableState<Any?>,
    private val txLogState: MutableState<Any?>,
    private val field: Int
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (field) {
            0 -> {
                // The value must be a Number here; any other type makes the cast throw.
                val bindResult = (value as Number).toInt()
                // Only status 5 counts as bound: it sets amountState to true and asks for a pay
                // code, while any other status shows a fixed message.
                txLogState.value = if (bindResult == 5) {
                    amountState.value = true
                    val paycode = AlitaKernel.showPayCode()
                    // A valid code goes into tixianState with a scan prompt; otherwise the bound
                    // message is shown without a code.
                    if (isPayCodeValid(paycode)) {
                        tixianState.value = paycode
                        "\u8bf7\u8ba9\u5546\u5bb6\u626b\u63cf"
                    } else {
                        "\u7ed1\u5b9a\u6210\u529f\uff0c\u6b63\u5728\u83b7\u53d6\u4ed8\u6b3e\u7801\u2026"
                    }
                } else {
                    "\u5c1a\u672a\u7ed1\u5b9a\u5fae\u4fe1\u652f\u4ed8"
                }
            }
            else -> {
                val result = value as VoiceTranscribeResult
                val text = result.text
                // Success needs ok and non-blank text; the trimmed text goes to amountState and
                // the state moves to Preview.
                if (result.ok && !text.isBlank()) {
                    amountState.value = text.trim().toString()
                    tixianState.value = RecordState.Preview
                } else {
                    // Code 0 gets a fixed message; for other codes the error text is shown, or a
                    // fallback containing the code when the error is blank.
                    if (result.code == 0) {
                        txLogState.value = "\u6ca1\u6709\u8bc6\u522b\u5230\u8bed\u97f3\u5185\u5bb9\uff0c\u53ef\u4ee5\u76f4\u63a5\u53d1\u8bed\u97f3"
                    } else {
                        txLogState.value = if (result.error.isBlank()) {
                            "\u8bc6\u522b\u5931\u8d25\uff08code=${result.code}\uff09"
                        } else {
                            result.error
                        }
                    }
                    // This runs on every failure path.
                    tixianState.value = RecordState.TranscribeFailed
                }
            }
        }
    }
}

/*
 * Shows a toast reporting the outcome of saving a certificate from two text states. Blank input is
 * rejected before the validator is called; otherwise the validator's Boolean result picks the
 * success or failure message.
 */
package app.ui.compose

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState

/**
 * 证书保存操作 — 验证并保存证书
 */
class CertificateSaveAction(private val context: Context, private val onValidate: (String, String, Int, Int) -> Boolean, private val serialState: MutableState<String>, private val signatureState: MutableState<String>) : Function0<Unit> {
    /**
     * Fixed values, passed with loginSerialVersion as the validator's third and fourth arguments
     * on every call.
     */
    private val loginDeviceSerial: Int = 2591
    private val loginSerialVersion: Int = 1
    override fun invoke() {
        val msg = if (serialState.value.isBlank() || signatureState.value.isBlank()) "设备序列号和签名不能为空"
        else if (onValidate(serialState.value, signatureState.value, loginDeviceSerial, loginSerialVersion)) "iLink 证书已成功保存并生效"
        else "应用证书失败，请检查格式"
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }
}

/*
 * Stores a fetched QR value and sets the matching status text. A blank value always yields an
 * error message. On success, mode 0 clears the status and any other mode shows scan instructions.
 */
package app.ui.screen

import androidx.compose.runtime.MutableState

/**
 * 二维码状态管理器
 */
class QrCodeStatusUpdater(
    private val qrImage: MutableState<String?>,
    private val qrStatus: MutableState<String>,
    private val mode: Int,
) : (String) -> Unit {

    override fun invoke(value: String) {
        when (mode) {
            0 -> {
                qrImage.value = value
                qrStatus.value = if (value.isBlank()) "获取二维码失败，请稍后重试" else ""
            }
            else -> {
                qrImage.value = value
                qrStatus.value = if (value.isBlank()) "请在手机上开通儿童支付后重试" else "请家长用微信扫码完成绑定"
            }
        }
    }
}

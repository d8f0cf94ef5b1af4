package app.ui.screen

import androidx.compose.runtime.MutableState

/**
 * Answer to the own QR code request (FetchReceiveQrCode, called by the kernel's user listener on
 * the main thread): the QR content goes to [qrContent] and clears the status line; an empty
 * answer means the kernel could not provide it and leaves the reason in [statusText]. [kind] 0 is
 * the receive code of the QR screen, the only request of this shape.
 */
class CallbackTarget(
    private val qrContent: MutableState<String>,
    private val statusText: MutableState<String>,
    private val kind: Int,
) : (String) -> Unit {
    override fun invoke(qr: String) {
        if (qr.isBlank()) {
            statusText.value = "获取二维码失败，请稍后重试"
        } else {
            qrContent.value = qr
            statusText.value = ""
        }
    }
}

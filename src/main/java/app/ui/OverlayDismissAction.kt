package app.ui

import androidx.compose.runtime.MutableState

/**
 * Closes one of the root's overlays by clearing the state that shows it: [code] 21 the payment
 * code (a PaymentMode), 22 the own QR code (a Boolean flag), 27 the copy-text view (a ChatMessage).
 */
class OverlayDismissAction(private val state: MutableState<Any?>, private val code: Int) : () -> Unit {
    override fun invoke() {
        state.value = when (code) {
            22 -> false
            else -> null
        }
    }
}

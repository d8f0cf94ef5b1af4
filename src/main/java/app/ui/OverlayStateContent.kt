/*
 * Supplies the body of an animated overlay, with kind deciding how the shared state s is read. It
 * expects a PaymentMode for the media preview host, a Boolean for the QR code screen, or a
 * ChatMessage whose content goes to the copy screen. Each branch gives its screen a dismiss action
 * bound to the same s with its own code.
 */
package app.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.ui.screen.CopyTextScreen
import app.ui.screen.MediaPreviewHost
import app.ui.screen.PaymentMode
import app.ui.screen.qrCodeScreen
import com.brinorex.wxkids.data.model.ChatMessage

class OverlayStateContent(
    val s: MutableState<Any?>,
    val kind: Int
) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(AnimatedVisibilityScope: AnimatedVisibilityScope) {
        when (kind) {
            0 -> {
                // A null value renders nothing; in this kind s must hold a PaymentMode or null,
                // since any other type makes the cast throw.
                val value = s.value as PaymentMode?
                if (value != null) {
                    // remember keeps one dismiss action instance across recompositions.
                    val onDismiss = remember { OverlayDismissAction(s, 21) }
                    MediaPreviewHost(value, onDismiss, Modifier)
                }
            }
            1 -> {
                // In this kind s must hold a non-null Boolean; the cast throws on null.
                if (s.value as Boolean) {
                    val onDismiss = remember { OverlayDismissAction(s, 22) }
                    qrCodeScreen(onDismiss)
                }
            }
            else -> {
                // Only the message's content string reaches the copy screen.
                val value = s.value as ChatMessage?
                if (value != null) {
                    val content = value.content
                    val onDismiss = remember { OverlayDismissAction(s, 27) }
                    CopyTextScreen(content, onDismiss, Modifier)
                }
            }
        }
    }
}

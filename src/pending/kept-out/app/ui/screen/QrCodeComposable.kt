/*
 * Holds the eight values qrCodeFrame needs, so the frame can be passed on as a composable that
 * takes no parameters.
 */
package app.ui.screen

import androidx.compose.runtime.Composable
import com.brinorex.wxkids.data.model.QrCodeState

class QrCodeComposable(
    val qrState: QrCodeState,
    val showHint: Boolean,
    val showFooter: Boolean,
    val dismissible: Boolean,
    val highlighted: Boolean,
    val selected: Boolean,
    val enabled: Boolean,
    val onAction: () -> Unit
) : @Composable () -> Unit {
    /**
     * Each value is passed through unchanged, in declared order.
     */
    @Composable override fun invoke() = qrCodeFrame(qrState, showHint, showFooter, dismissible, highlighted, selected, enabled, onAction)
}

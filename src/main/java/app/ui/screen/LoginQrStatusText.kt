/*
 * Renders one centred line of small text on the QR login screen, choosing its colour from the QR
 * code state. The constructor captures the colour flag and state, and each call of the instance
 * emits a Wear Text at 92% of the available width.
 */
package app.ui.screen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.wear.compose.material.Text
import app.theme.ColorPalette
import app.theme.FontSizes
import com.brinorex.wxkids.data.model.QrCodeState
import com.brinorex.wxkids.data.model.QrStatus

/** Status line on the login screen; coloured by the QR code state when [useStatusColor] is set. */
class LoginQrStatusText(
    private val useStatusColor: Boolean,
    private val qrState: QrCodeState
) {
    @Composable
    operator fun invoke(text: String) {
        Text(
            text = text,
            modifier = Modifier
                .fillMaxWidth(0.92f)
                .padding(
                    top = 3.dp,
                    bottom = 1.dp
                ),
            color = if (useStatusColor) {
                // With the flag set, SCANNED and CONFIRMED use the primary colour, ERROR and
                // EXPIRED the error colour, and every other status falls through to onSecondary.
                when (qrState.status) {
                    QrStatus.SCANNED, QrStatus.CONFIRMED -> ColorPalette.primary
                    QrStatus.ERROR, QrStatus.EXPIRED -> ColorPalette.error
                    else -> ColorPalette.onSecondary
                }
            } else {
                // With the flag off, qrState is ignored and the text is always error-coloured.
                ColorPalette.error
            },
            fontSize = FontSizes.tinySize,
            textAlign = TextAlign.Center,
            lineHeight = FontSizes.bodyTextSize
        )
    }
}

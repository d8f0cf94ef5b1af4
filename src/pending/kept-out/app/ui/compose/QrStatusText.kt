/*
 * Picks a colour for a QR status line from a show-status switch and the current QR code status. It
 * then draws the given text centred at 92% of the available width.
 */
package app.ui.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.wear.compose.material.Text
import app.functions.ComposableFunction3
import app.ui.theme.AppColors
import app.ui.theme.AppTextSizes

class QrStatusText(val showStatus: Boolean, val qrCodeState: com.brinorex.wxkids.data.model.QrCodeState) : ComposableFunction3<String, Composer, Int, Unit> {
    override fun invoke(text: String, composer: Composer, changed: Int) {
        // Branches are checked in order. If showStatus is false, the error colour wins whatever
        // the status is. SCANNED or CONFIRMED give primary, ERROR or EXPIRED give error, and any
        // other status falls back to pending.
        val color = when {
            !showStatus -> AppColors.error
            qrCodeState.status == com.brinorex.wxkids.data.model.QrStatus.SCANNED ||
                qrCodeState.status == com.brinorex.wxkids.data.model.QrStatus.CONFIRMED -> AppColors.primary
            qrCodeState.status == com.brinorex.wxkids.data.model.QrStatus.ERROR ||
                qrCodeState.status == com.brinorex.wxkids.data.model.QrStatus.EXPIRED -> AppColors.error
            else -> AppColors.pending
        }
        // Padding is 3dp on top and 1dp below. At 92% width, a 200dp container gives a line about
        // 184dp wide.
        Text(
            text = text,
            color = color,
            fontSize = AppTextSizes.labelLarge,
            lineHeight = AppTextSizes.labelLineHeight,
            modifier = Modifier
                .fillMaxWidth(0.92f)
                .padding(top = 3.dp, bottom = 1.dp),
            textAlign = TextAlign.Center
        )
    }
}

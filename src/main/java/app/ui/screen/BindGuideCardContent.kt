/*
 * Supplies a card's body as a composable that is invoked with a ColumnScope: a centered two-line
 * hint above a primary button, whose click goes straight to the onBind callback given at
 * construction.
 */
package app.ui.screen

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Text
import app.theme.ColorPalette
import app.ui.components.PrimaryButton

/**
 * Card content shown when WeChat Pay is not bound yet: a hint text and a button that starts binding.
 */
class BindGuideCardContent(
    private val onBind: () -> Unit,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        Text(
            text = "尚未绑定微信支付\n付款码需要先在手机上完成绑定",
            modifier = Modifier.fillMaxWidth(),
            color = ColorPalette.background,
            fontSize = 10.sp,
            textAlign = TextAlign.Center,
            lineHeight = 15.sp,
        )
        // A fixed 9 dp gap separates the hint from the button, while the 15 sp line height spaces
        // the two lines inside the hint itself.
        Spacer(Modifier.height(9.dp))
        PrimaryButton("去绑定", onBind)
    }
}

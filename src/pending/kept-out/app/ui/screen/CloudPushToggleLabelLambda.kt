/*
 * Draws a row label as fixed text in subtitle font size, white when enabled and in the palette's
 * secondary colour when disabled.
 */
package app.ui.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.wear.compose.material.Text
import app.theme.ColorPalette
import app.theme.FontSizes

class CloudPushToggleLabelLambda(val enabled: Boolean) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(p1: RowScope) {
        Text(
            text = "OPPO 设备云通知",
            fontSize = FontSizes.subtitleSize,
            color = if (enabled) Color.White else ColorPalette.secondary
        )
    }
}

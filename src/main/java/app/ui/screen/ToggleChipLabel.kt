/*
 * A fixed white label at subtitle size for the incoming-call ringing setting, shaped as row
 * content for a toggle chip.
 */
package app.ui.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.wear.compose.material.Text
import app.theme.FontSizes

internal val ToggleChipLabel: @Composable RowScope.() -> Unit = {
    Text(
        text = "来电响铃",
        color = Color.White,
        fontSize = FontSizes.subtitleSize
    )
}

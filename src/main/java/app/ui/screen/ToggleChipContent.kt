/*
 * Draws a fixed white, subtitle-sized Chinese text label, "hide notification content", inside a
 * row scope. The class has no fields, so one companion instance is shared.
 */
package app.ui.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.wear.compose.material.Text
import app.theme.FontSizes

internal class ToggleChipContent {
    companion object {
        val instance: ToggleChipContent = ToggleChipContent()
    }

    @Composable
    operator fun RowScope.invoke() {
        Text(
            text = "隐藏通知内容",
            color = Color.White,
            fontSize = FontSizes.subtitleSize,
        )
    }
}

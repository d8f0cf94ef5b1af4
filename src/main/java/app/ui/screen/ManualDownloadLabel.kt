/*
 * Shows one fixed label in white at the theme's subtitle font size, placed as a child of a row.
 */
package app.ui.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.wear.compose.material.Text
import app.theme.FontSizes

@Composable
private fun RowScope.ManualDownloadLabel() {
    Text(
        text = "视频手动下载",
        color = Color.White,
        fontSize = FontSizes.subtitleSize
    )
}

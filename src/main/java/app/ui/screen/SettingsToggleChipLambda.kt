/*
 * Provides a secondary caption for a settings toggle row, saying that incoming voice and video
 * calls ring and vibrate; the caption is cut to two lines with an ellipsis.
 */
package app.ui.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow
import androidx.wear.compose.material.Text
import app.theme.ColorPalette
import app.theme.FontSizes

object SettingsToggleChipLambda {
    @Composable
    fun RowScope.Instance() {
        Text(
            text = "语音 / 视频来电时播放铃声并震动",
            color = ColorPalette.onSurface,
            fontSize = FontSizes.captionSize,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
    }
}

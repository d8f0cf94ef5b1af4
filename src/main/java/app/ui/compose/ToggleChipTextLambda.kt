/*
 * Supplies a toggle chip's caption as a RowScope extension, so it can only be called inside a row
 * content block.
 */
package app.ui.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow
import androidx.wear.compose.material.Text
import app.ui.theme.AppColors
import app.ui.theme.AppTextColors

/** ToggleChip 的说明文字。 */
object ToggleChipTextLambda {
    @Composable
    fun RowScope.invoke() {
        // Text longer than two lines is cut off with an ellipsis.
        Text("语音 / 视频来电时播放铃声并震动", color = AppColors.textSecondary, fontSize = AppTextColors.captionSize, maxLines = 2, overflow = TextOverflow.Ellipsis)
    }
}

/*
 * Keeps one composable lambda that renders a fixed caption line in the secondary color at caption
 * font size.
 */
package app.ui.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow
import androidx.wear.compose.material.Text
import app.theme.ColorPalette
import app.theme.FontSizes

/**
 * ToggleChip 里的单行说明文字，超长时省略。
 */
object ToggleChipTextLambda {

    /**
     * Because the receiver is RowScope, the lambda can only be invoked from a Row-style content
     * slot.
     */
    val instance: @Composable RowScope.() -> Unit = {
        Text(
            text = "从系统后台列表移除，避免被上滑清掉",
            color = ColorPalette.secondary,
            fontSize = FontSizes.captionSize,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}

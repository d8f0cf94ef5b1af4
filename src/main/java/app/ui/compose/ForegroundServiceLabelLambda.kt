/*
 * Supplies the fixed white title text for a settings toggle chip at the theme title size, called
 * as a row-scoped composable slot.
 */
package app.ui.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.wear.compose.material.Text
import app.ui.theme.AppTextColors

/**
 * 设置页 ToggleChip 的“前台常驻服务”标题。
 */
object ForegroundServiceLabelLambda {
    @Composable
    operator fun invoke(scope: RowScope) {
        Text(
            text = "前台常驻服务",
            color = Color.White,
            fontSize = AppTextColors.titleSize
        )
    }
}

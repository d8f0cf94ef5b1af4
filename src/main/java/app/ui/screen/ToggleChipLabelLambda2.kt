/*
 * Emits one fixed white text label at the subtitle font size; it can only be called inside a
 * RowScope.
 */
package app.ui.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.wear.compose.material.Text
import app.theme.FontSizes

internal object ToggleChipLabelLambda2 {
    @Composable
    operator fun RowScope.invoke() {
        Text(text = "前台常驻服务", color = Color.White, fontSize = FontSizes.subtitleSize)
    }
}

/*
 * Draws one fixed white text label at the theme's medium font size as row content, through an
 * invoke operator on RowScope.
 */
package app.ui.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.wear.compose.material.Text
import app.theme.FontSizes

object ToggleChipLabelComposable {
    @Composable
    public operator fun RowScope.invoke() {
        Text("隐藏后台卡片", color = Color.White, fontSize = FontSizes.medium)
    }
}

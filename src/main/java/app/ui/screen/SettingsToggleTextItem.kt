/*
 * Renders a fixed white settings label at subtitle size; as a RowScope extension that is not an
 * operator, invoke must be called by name inside a row.
 */
package app.ui.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.wear.compose.material.Text
import app.theme.FontSizes

object SettingsToggleTextItem {

    @Composable
    fun RowScope.invoke() {
        Text(
            text = "文字回复自动弹出键盘",
            color = Color.White,
            fontSize = FontSizes.subtitleSize
        )
    }
}

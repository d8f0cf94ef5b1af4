/*
 * Renders the fixed Chinese label text of a settings toggle chip inside the chip's row, in white
 * at the theme body size.
 */
package app.ui.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.wear.compose.material.Text
import app.ui.theme.AppTextColors

object SettingsToggleChipLabel { @Composable operator fun RowScope.invoke() { Text("文字回复自动弹出键盘", color = Color.White, fontSize = AppTextColors.bodySize) } }

/*
 * Emits one icon from IconComposables in the text tint at 13dp square. It takes no parameters, so
 * every use looks the same.
 */
package app.ui.compose

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.components.IconComposables
import app.ui.theme.AppColors

/**
 * 设置页中 13dp 大小的图标内容。
 */
object SettingsDividerLambda {
    @Composable
    operator fun invoke() {
        IconComposables.icon(
            tint = AppColors.textTint,
            modifier = Modifier.size(13.dp)
        )
    }
}

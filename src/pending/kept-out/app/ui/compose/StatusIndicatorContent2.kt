/*
 * Draws a status icon whose color follows a boolean setting.
 */
package app.ui.compose

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.ui.components.IconComposables
import app.ui.theme.AppColors
import app.ui.theme.Dimens

class StatusIndicatorContent2(
    private val enabledState: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        // When settingsEnabled returns true the icon is Muted; otherwise it uses the Accent color.
        val color = if (settingsEnabled(enabledState)) AppColors.Muted else AppColors.Accent
        val modifier = Modifier.size(Dimens.IconSize)
        IconComposables.StatusIcon(modifier = modifier, color = color)
    }
}

/*
 * Returns a slot that draws the toggle indicator at Dimens.iconSize. It is highlighted when active
 * and uses the foreground color otherwise. active is fixed when the lambda is built.
 */
package app.ui.compose

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.components.IconComposables
import app.ui.theme.AppColors
import app.ui.theme.Dimens

internal fun SettingsToggleIcon(
    active: Boolean,
): @Composable () -> Unit = {
    val modifier = Modifier.size(Dimens.iconSize)
    val strokeWidth = AppColors.foreground
    val color =
        if (active) {
            AppColors.highlight
        } else {
            strokeWidth
        }
    IconComposables.ToggleIndicatorIcon(
        modifier = modifier,
        color = color,
    )
}

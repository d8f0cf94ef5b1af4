/*
 * Draws the settings leading icon at the shared Dimens.iconSize in the foreground color, as a
 * no-argument composable slot.
 */
package app.ui.compose

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.components.IconComposables
import app.ui.theme.AppColors
import app.ui.theme.Dimens

internal val SettingsSpacerLambda17: @Composable () -> Unit = {
    IconComposables.SettingsLeadingIcon(
        modifier = Modifier.size(Dimens.iconSize),
        color = AppColors.foreground,
    )
}

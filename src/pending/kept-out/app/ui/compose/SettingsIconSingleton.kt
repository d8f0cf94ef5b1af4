/*
 * Draws the settings row icon in the accent colour at the shared Dimens.IconSize, through a single
 * companion instance that is invoked like a no-argument composable.
 */
package app.ui.compose

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.components.IconComposables
import app.ui.theme.AppColors
import app.ui.theme.Dimens

class SettingsIconSingleton {
    companion object {
        val instance = SettingsIconSingleton()
    }

    @Composable
    operator fun invoke() {
        IconComposables.SettingsRowIcon(
            tint = AppColors.Accent,
            modifier = Modifier.size(Dimens.IconSize)
        )
    }
}

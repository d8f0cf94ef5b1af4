/*
 * Draws the crash screen icon as app icon 0, tinted with the crash icon color and sized to the
 * crash icon dimension.
 */
package app.ui.compose

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.components.IconComposables
import app.ui.theme.AppColors
import app.ui.theme.Dimens

internal object ComposableSingletons {
    @Composable
    operator fun invoke() {
        IconComposables.AppIcon(0, AppColors.crashIcon, Modifier.size(Dimens.crashIconSize))
    }
}

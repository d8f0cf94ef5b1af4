/*
 * Stateless composable singleton that draws IconComposables.InputIcon, sized by
 * Dimens.InputIconSize and tinted with the theme's input-icon tint; it captures nothing, so one
 * instance serves every use.
 */
package app.ui.compose

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.components.IconComposables
import app.ui.theme.Dimens
import app.ui.theme.ThemeIcons

internal object TextInputSpacerLambda2 : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        IconComposables.InputIcon(modifier = Modifier.size(Dimens.InputIconSize), tint = ThemeIcons.InputIconTint)
    }
}

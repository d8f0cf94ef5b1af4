/*
 * Stateless composable singleton that draws the 13 dp IconComposables.SmallIcon with the theme's
 * small-icon tint, the same content as AddFriendSpacerLambda.
 */
package app.ui.compose

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.components.IconComposables
import app.ui.theme.ThemeIcons

internal object TextInputDividerLambda : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        IconComposables.SmallIcon(modifier = Modifier.size(13.dp), tint = ThemeIcons.SmallIconTint)
    }
}

/*
 * Stateless composable singleton that draws IconComposables.SmallIcon at 13 dp with the theme's
 * small-icon tint; it captures nothing, so one object serves all uses.
 */
package app.ui.compose

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.components.IconComposables
import app.ui.theme.ThemeIcons

internal object AddFriendSpacerLambda : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        IconComposables.SmallIcon(modifier = Modifier.size(13.dp), tint = ThemeIcons.SmallIconTint)
    }
}

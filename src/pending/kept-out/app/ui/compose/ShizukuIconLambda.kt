/*
 * Draws one small 13 dp icon tinted with the app's muted colour, as a plain composable slot that
 * takes no parameters.
 */
package app.ui.compose

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.components.IconComposables
import app.ui.theme.AppColors

internal class ShizukuIconLambda : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        IconComposables.TintedIcon(
            color = AppColors.muted,
            modifier = Modifier.size(13.dp),
        )
    }
}

/*
 * Draws the shared text-input icon at a fixed 13 dp in the theme's muted colour.
 */
package app.ui.compose

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.components.IconComposables
import app.ui.theme.AppColors

val DividerLambda: @Composable () -> Unit = {
    IconComposables.textInputIcon(
        color = AppColors.muted,
        modifier = Modifier.size(13.dp),
    )
}

/*
 * Draws a fixed 13 dp stroke icon in the secondary text colour. It takes no parameters, so every
 * caller gets the same size and colour.
 */
package app.ui.compose

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.components.IconComposables
import app.ui.theme.AppColors

@Composable
internal fun ShizukuSubScreenIcon() {
    IconComposables.StrokeIcon(
        strokeColor = AppColors.TextSecondary,
        modifier = Modifier.size(13.dp)
    )
}

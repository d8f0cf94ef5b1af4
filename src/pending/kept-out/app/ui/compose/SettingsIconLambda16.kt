/*
 * Draws the settings loading indicator at a fixed 13 dp in the highlight color, for use where a
 * no-argument composable is expected.
 */
package app.ui.compose

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.components.IconComposables
import app.ui.theme.AppColors

internal val SettingsIconLambda16: @Composable () -> Unit = {
    IconComposables.SettingsLoadingIndicator(
        modifier = Modifier.size(13.dp),
        color = AppColors.highlight,
    )
}

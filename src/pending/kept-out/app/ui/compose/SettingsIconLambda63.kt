/*
 * Draws the same 13 dp highlight-colored loading indicator as SettingsIconLambda16, as its own
 * no-argument composable slot.
 */
package app.ui.compose

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.components.IconComposables
import app.ui.theme.AppColors

internal val SettingsIconLambda63: @Composable () -> Unit = {
    IconComposables.SettingsLoadingIndicator(
        modifier = Modifier.size(13.dp),
        color = AppColors.highlight,
    )
}

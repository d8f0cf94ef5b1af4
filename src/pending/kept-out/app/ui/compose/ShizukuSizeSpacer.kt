/*
 * Draws inline icon 6 at 13 dp, tinted with the Shizuku icon color, passing the fixed size as a
 * modifier.
 */
package app.ui.compose

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.components.IconComposables
import app.ui.theme.AppColors

internal object ShizukuSizeSpacer {
    @Composable
    operator fun invoke() {
        IconComposables.InlineIcon(6, AppColors.shizukuIcon, Modifier.size(13.dp))
    }
}

package app.theme

import androidx.compose.runtime.Composable
import androidx.wear.compose.material.MaterialTheme
import app.core.AppUtils

/**
 * Theme of the Compose root: the app palette (ColorPalette.palette) over the display scaling of
 * AppUtils.WearAppTheme.
 */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    MaterialTheme(colors = ColorPalette.palette) {
        AppUtils.WearAppTheme(content)
    }
}

/*
 * Draws a 13dp chevron-right vector icon tinted in the secondary colour, as a composable that
 * takes no arguments.
 */
package app.ui.screen

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.components.VectorIcons
import app.theme.ColorPalette

internal object SettingsSpacerLambda5 {
    @Composable
    operator fun invoke() {
        VectorIcons.chevronRightVectorIcon(tint = ColorPalette.secondary, modifier = Modifier.size(13.dp))
    }
}

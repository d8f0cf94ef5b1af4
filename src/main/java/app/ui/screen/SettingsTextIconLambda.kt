/*
 * Draws a small chevron-right icon, fixed at 13 dp and tinted with the secondary colour, taking no
 * parameters.
 */
package app.ui.screen

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ColorPalette
import app.ui.components.chevronRightVectorIcon

object SettingsTextIconLambda {
    @Composable
    operator fun invoke() {
        chevronRightVectorIcon(
            tint = ColorPalette.secondary,
            modifier = Modifier.size(13.dp)
        )
    }
}

/*
 * Draws a 13 dp right-pointing chevron tinted with the palette's secondary colour, as a stateless
 * object that callers invoke like a composable function.
 */
package app.ui.screen

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ColorPalette
import app.ui.components.chevronRightVectorIcon

/**
 * Settings screen content showing a small right chevron.
 */
object SettingsSingletonLambda {

    @Composable
    operator fun invoke() {
        chevronRightVectorIcon(ColorPalette.secondary, Modifier.size(13.dp))
    }
}

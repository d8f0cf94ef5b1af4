/*
 * Draws the chevron icon from the components package at 13 dp, tinted with the theme's secondary
 * colour, for use as an icon slot with no parameters.
 */
package app.ui.screen

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ColorPalette
import app.ui.components.chevronRightVectorIcon

private object TextInputIconContent {
    @Composable
    operator fun invoke() {
        chevronRightVectorIcon(
            tint = ColorPalette.secondary,
            modifier = Modifier.size(13.dp)
        )
    }
}

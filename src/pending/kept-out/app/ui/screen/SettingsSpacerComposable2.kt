/*
 * Draws VectorIcons.SettingsIcon in the theme's primary colour at the shared icon size token,
 * taking no parameters, so every call draws the same icon.
 */
package app.ui.screen

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.ColorPalette
import app.theme.SpacingTokens
import app.ui.components.VectorIcons

object SettingsSpacerComposable2 {
    @Composable
    public operator fun invoke() {
        VectorIcons.SettingsIcon(ColorPalette.primary, Modifier.size(SpacingTokens.iconSize))
    }
}

/*
 * Draws the help vector icon at the large spacing size, tinted with the palette's outline color;
 * it takes no input.
 */
package app.ui.screen

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.ColorPalette
import app.theme.SpacingTokens
import app.ui.components.HelpVectorIcon

@Composable
private fun SettingsSpacerLambda() {
    HelpVectorIcon(modifier = Modifier.size(SpacingTokens.spacingLarge), tint = ColorPalette.outline)
}

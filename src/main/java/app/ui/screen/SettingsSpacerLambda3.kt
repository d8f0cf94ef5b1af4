/*
 * Stores a composable lambda that draws the refresh icon in the primary colour, sized by the large
 * spacing token.
 */
package app.ui.screen

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.ColorPalette
import app.theme.SpacingTokens
import app.ui.components.refreshVectorIcon

val sizedSpacer = @Composable {
    refreshVectorIcon(ColorPalette.primary, Modifier.size(SpacingTokens.spacingLarge))
}

/*
 * Draws the profile icon in the primary colour at SpacingTokens.spacingLarge, the size
 * AccountIconLambda also uses for its icon.
 */
package app.ui.screen

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.ColorPalette
import app.theme.SpacingTokens
import app.ui.components.VectorIcons

internal object ProfileIconLambda5 {
    @Composable
    operator fun invoke() {
        VectorIcons.ProfileIcon(ColorPalette.primary, Modifier.Companion.size(SpacingTokens.spacingLarge))
    }
}

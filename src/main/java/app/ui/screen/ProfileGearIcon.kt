/*
 * Draws the gear vector icon in the palette's primary colour, sized by the large spacing token
 * instead of a fixed dp, so its size follows that token.
 */
package app.ui.screen

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.ColorPalette
import app.theme.SpacingTokens
import app.ui.components.VectorIcons

/**
 * Icon on the profile screen.
 */
internal object ProfileGearIcon {
    @Composable
    operator fun invoke() {
        val modifier = Modifier.size(SpacingTokens.spacingLarge)
        VectorIcons.gearVectorIcon(tint = ColorPalette.primary, modifier = modifier)
    }
}

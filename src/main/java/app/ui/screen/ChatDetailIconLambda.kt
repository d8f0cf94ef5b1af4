/*
 * Draws the trash vector icon tinted in the light error colour and sized square to the large
 * spacing token, as a composable that takes no arguments.
 */
package app.ui.screen

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.components.VectorIcons
import app.theme.ColorPalette
import app.theme.SpacingTokens

internal object ChatDetailIconLambda {
    @Composable
    operator fun invoke() {
        VectorIcons.trashVectorIcon(tint = ColorPalette.errorLight, modifier = Modifier.size(SpacingTokens.spacingLarge))
    }
}

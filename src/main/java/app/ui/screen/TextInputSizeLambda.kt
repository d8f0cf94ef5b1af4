/*
 * Draws the face vector icon at the large spacing size, tinted with the primary color. The private
 * constructor leaves the companion's single shared instance as the only one.
 */
package app.ui.screen

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.ColorPalette
import app.theme.SpacingTokens
import app.ui.components.VectorIcons

internal class TextInputSizeLambda private constructor() {
    @Composable
    operator fun invoke() {
        VectorIcons.faceVectorIcon(modifier = Modifier.size(SpacingTokens.spacingLarge), tint = ColorPalette.primary)
    }

    companion object {
        val instance = TextInputSizeLambda()
    }
}

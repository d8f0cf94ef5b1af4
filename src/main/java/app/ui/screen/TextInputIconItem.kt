/*
 * Draws the users vector icon tinted with the primary color and sized to the large spacing token;
 * invoke is a plain function that callers call by name.
 */
package app.ui.screen

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.ColorPalette
import app.theme.SpacingTokens
import app.ui.components.VectorIcons

object TextInputIconItem {

    @Composable
    fun invoke() {
        VectorIcons.usersVectorIcon(
            tint = ColorPalette.primary,
            modifier = Modifier.size(SpacingTokens.spacingLarge)
        )
    }
}

/*
 * Draws a small right-pointing chevron icon, 13 dp square and tinted with the palette's secondary
 * color, through one shared object whose invoke is composable.
 */
package app.ui.screen

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ColorPalette
import app.ui.components.VectorIcons

internal class AddFriendHubSpacerLambda private constructor() {
    @Composable
    operator fun invoke() {
        VectorIcons.chevronRightVectorIcon(
            tint = ColorPalette.secondary,
            modifier = Modifier.size(13.dp)
        )
    }

    companion object {
        /**
         * The only instance, since the constructor is private, so every caller reuses this object.
         */
        val instance: AddFriendHubSpacerLambda = AddFriendHubSpacerLambda()

    }
}

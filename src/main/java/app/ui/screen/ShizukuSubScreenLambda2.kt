/*
 * Draws the battery vector icon in the theme's primary tint, sized by the large spacing token.
 */
package app.ui.screen

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.ColorPalette
import app.theme.SpacingTokens
import app.ui.components.batteryVectorIcon

object ShizukuSubScreenLambda2 {
    @Composable
    fun Instance() {
        batteryVectorIcon(
            tint = ColorPalette.primary,
            modifier = Modifier.size(SpacingTokens.spacingLarge)
        )
    }
}

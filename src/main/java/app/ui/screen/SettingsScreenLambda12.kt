/*
 * Draws the shizukuVectorIcon at the large spacing size, tinted with the palette's primary color,
 * from a parameterless composable object.
 */
package app.ui.screen

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.ColorPalette
import app.theme.SpacingTokens
import app.ui.components.VectorIcons

internal object SettingsScreenLambda12 {
    @Composable
    operator fun invoke() {
        VectorIcons.shizukuVectorIcon(modifier = Modifier.size(SpacingTokens.spacingLarge), tint = ColorPalette.primary)
    }
}

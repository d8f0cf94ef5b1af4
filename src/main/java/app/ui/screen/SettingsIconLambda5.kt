/*
 * Draws the power icon in the error colour, sized by the large spacing token; it takes no
 * parameters, so every call looks the same.
 */
package app.ui.screen

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.ColorPalette
import app.theme.SpacingTokens
import app.ui.components.powerVectorIcon

object SettingsIconLambda5 {
    @Composable
    operator fun invoke() {
        powerVectorIcon(
            tint = ColorPalette.error,
            modifier = Modifier.size(SpacingTokens.spacingLarge)
        )
    }
}

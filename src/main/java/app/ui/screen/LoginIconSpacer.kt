/*
 * Returns a composable shield icon sized to the large spacing token, drawn in the secondary colour
 * when enabled and in the primary colour otherwise.
 */
package app.ui.screen

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.ColorPalette
import app.theme.SpacingTokens
import app.ui.components.VectorIcons

internal fun LoginIconSpacer(enabled: Boolean): @Composable () -> Unit = {
    VectorIcons.shieldVectorIcon(
        if (enabled) ColorPalette.secondary else ColorPalette.primary,
        Modifier.size(SpacingTokens.spacingLarge)
    )
}

/*
 * Provides one shared composable that draws the display icon in the primary colour, sized by the
 * large spacing token rather than a fixed dp.
 */
package app.ui.screen

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.ColorPalette
import app.theme.SpacingTokens
import app.ui.components.displayVectorIcon

object ShizukuRowIconLambda {
    val instance: @Composable () -> Unit = {
        displayVectorIcon(
            tint = ColorPalette.primary,
            modifier = Modifier.size(SpacingTokens.spacingLarge),
        )
    }
}

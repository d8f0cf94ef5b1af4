package app.ui.screen

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.ColorPalette
import app.theme.SpacingTokens
import app.ui.components.shizukuVectorIcon

/**
 * Draws the Shizuku icon at a spacingLarge square, tinted primary.
 */
internal val ShizukuSubScreenLambda: @Composable () -> Unit = {
    val iconModifier = Modifier
        .size(SpacingTokens.spacingLarge)
    shizukuVectorIcon(
        ColorPalette.primary, iconModifier,
    )
}

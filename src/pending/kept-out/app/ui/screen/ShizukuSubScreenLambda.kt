package app.ui.screen

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.ColorPalette
import app.theme.SpacingTokens
import app.ui.components.shizukuVectorIcon

/**
 * Draws the Shizuku icon at a spacingLarge square, tinted primary, with 0 as its first argument.
 */
internal val ShizukuSubScreenLambda: @Composable () -> Unit = {
    val iconModifier = Modifier
        .size(SpacingTokens.spacingLarge)
    shizukuVectorIcon(0,
        ColorPalette.primary, iconModifier,
    )
}

package app.ui.screen

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.ColorPalette
import app.theme.SpacingTokens
import app.ui.components.VectorIcons

/** Sized icon content used by the chat detail screen */
val chatDetailInstance: @Composable () -> Unit = {
    VectorIcons.muteVectorIcon(
        ColorPalette.primary,
        Modifier.size(SpacingTokens.spacingLarge)
    )
}

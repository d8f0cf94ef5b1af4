/*
 * Slot content that draws the regular chat icon in the standard icon tint, sized by the shared
 * icon size token.
 */
package app.ui.screen

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.components.VectorIcons
import app.theme.ColorPalette
import app.theme.SpacingTokens

val ChatDetailSpacerSlot: @Composable () -> Unit = {
    VectorIcons.ChatIcon(ColorPalette.iconTint, Modifier.size(SpacingTokens.iconSize))
}

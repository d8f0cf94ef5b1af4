/*
 * Slot content that draws the settings icon in the standard icon tint, sized by the shared icon
 * size token.
 */
package app.ui.screen

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.components.VectorIcons
import app.theme.ColorPalette
import app.theme.SpacingTokens

val SettingsRowSlot: @Composable () -> Unit = {
    VectorIcons.SettingsIcon(ColorPalette.iconTint, Modifier.size(SpacingTokens.iconSize))
}

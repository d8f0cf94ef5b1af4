/*
 * Slot content that draws the small chat icon in the muted tint at a fixed 13 dp, not the shared
 * icon size token.
 */
package app.ui.screen

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.components.VectorIcons
import app.theme.ColorPalette

val ChatDetailIconSlot: @Composable () -> Unit = {
    VectorIcons.SmallChatIcon(ColorPalette.mutedIconTint, Modifier.size(13.dp))
}

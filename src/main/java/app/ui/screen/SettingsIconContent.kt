/*
 * Draws a fixed-size icon through refreshVectorIcon and takes its tint from the selected flag
 * given at construction.
 */
package app.ui.screen

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.ColorPalette
import app.theme.SpacingTokens
import app.ui.components.refreshVectorIcon

/**
 * Settings entry icon, tinted depending on [selected].
 */
class SettingsIconContent(private val selected: Boolean) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val modifier = Modifier.size(SpacingTokens.spacingLarge)
        // Selected maps to the secondary color and unselected to primary, and the size stays the
        // same in both cases.
        val color = if (selected) ColorPalette.secondary else ColorPalette.primary
        refreshVectorIcon(color, modifier)
    }
}

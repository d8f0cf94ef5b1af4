/*
 * Draws a single right-chevron vector icon in the palette's secondary colour.
 */
package app.ui.screen

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ColorPalette
import app.ui.components.VectorIcons

internal object SettingsIconSpacer {
    /**
     * This is an object with no fields, so every call draws the same icon at the same size.
     */
    @Composable
    operator fun invoke() {
        val modifier = Modifier
            .size(13.dp)
        // The chevron is drawn inside a 13.dp box.
        VectorIcons.chevronRightVectorIcon(ColorPalette.secondary, modifier)
    }
}

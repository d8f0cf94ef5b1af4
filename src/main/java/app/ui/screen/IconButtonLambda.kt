/*
 * Draws the face icon at a fixed 18dp in the primary palette color; the BoxScope argument lets it
 * fill a box-content slot but is never read.
 */
package app.ui.screen

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.components.faceVectorIcon
import app.theme.ColorPalette

object IconButtonLambda {
    @Composable
    operator fun invoke(scope: androidx.compose.foundation.layout.BoxScope) {
        val iconSize = 18.dp
        val tint = ColorPalette.primary
        faceVectorIcon(tint = tint, modifier = Modifier.size(iconSize))
    }
}

/*
 * Draws VectorIcons.AccentIcon at 18 dp in one fixed colour; the object holds no state, so every
 * call draws the same icon.
 */
package app.ui.screen

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.components.VectorIcons

object IconComposable {
    @Composable
    public operator fun invoke() {
        VectorIcons.AccentIcon(Color(0xFFFF9500L), Modifier.size(18.dp))
    }
}

/*
 * Draws the action icon at 20 dp in the primary colour, as a composable extension that can only be
 * called inside a BoxScope.
 */
package app.ui.screen

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ColorPalette
import app.ui.components.VectorIcons

internal object ChatActionIconLambda {
    @Composable
    fun BoxScope.invoke() {
        VectorIcons.ActionIcon(ColorPalette.primary, Modifier.Companion.size(20.dp))
    }
}

/*
 * Draws the trailing icon at 13 dp in the secondary colour, the same icon LoadingIndicatorLambda
 * shows when it is not loading.
 */
package app.ui.screen

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ColorPalette
import app.ui.components.VectorIcons

internal object ProfileIconLambda2 {
    @Composable
    operator fun invoke() {
        VectorIcons.TrailingIcon(ColorPalette.secondary, Modifier.Companion.size(13.dp))
    }
}

/*
 * Draws the chevron-right vector icon at a fixed 13 dp in the palette's secondary colour; invoking
 * the object takes no arguments and holds no state.
 */
package app.ui.screen

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ColorPalette
import app.ui.components.VectorIcons

/**
 * Small trailing icon on the profile screen.
 */
internal object ProfileTrailingIconLambda {
    @Composable
    operator fun invoke() {
        val modifier = Modifier.size(13.dp)
        VectorIcons.chevronRightVectorIcon(
            tint = ColorPalette.secondary,
            modifier = modifier,
        )
    }
}

package app.ui.screen

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.size
import app.theme.ColorPalette
import app.ui.components.VectorIcons

/**
 * Draws a 13 dp chevron icon in the secondary colour.
 */
@Composable
fun AccountSpacer() {
    val size = 13.dp
    VectorIcons.chevronRightVectorIcon(
        tint = ColorPalette.secondary,
        modifier = Modifier.size(size)
    )
}

/*
 * Supplies a fixed trailing chevron icon as a stateless composable with no parameters, 13 dp
 * square in the secondary palette colour.
 */
package app.ui.screen

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ColorPalette
import app.ui.components.VectorIcons

internal val IconSpacer: @Composable () -> Unit = {
    VectorIcons.chevronRightVectorIcon(ColorPalette.secondary, Modifier.size(13.dp))
}

/*
 * Draws a fixed 13dp chevron-right icon in the secondary palette color; it takes no arguments and
 * holds no state.
 */
package app.ui.screen

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.components.chevronRightVectorIcon
import app.theme.ColorPalette

object SettingsIconLambda4 {
    @Composable
    operator fun invoke() {
        val iconSize = 13.dp
        val tint = ColorPalette.secondary
        chevronRightVectorIcon(tint = tint, modifier = Modifier.size(iconSize))
    }
}

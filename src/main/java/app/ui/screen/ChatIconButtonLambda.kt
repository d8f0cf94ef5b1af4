/*
 * Draws the pen icon, tinted primary variant, at a fixed 20 dp; as a BoxScope extension, invoke
 * can only be called inside a Box's content.
 */
package app.ui.screen

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ColorPalette
import app.ui.components.penVectorIcon

object ChatIconButtonLambda {
    @Composable
    operator fun BoxScope.invoke() {
        penVectorIcon(
            tint = ColorPalette.primaryVariant,
            modifier = Modifier.size(20.dp)
        )
    }
}

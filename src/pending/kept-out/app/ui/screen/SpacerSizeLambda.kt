/*
 * Singleton composable body that draws the right-chevron vector icon at a fixed 13 dp square,
 * tinted with the palette's secondary colour.
 */
package app.ui.screen

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.kernel.functions.ComposableFunction2
import app.theme.ColorPalette
import app.ui.components.VectorIcons

object SpacerSizeLambda : ComposableFunction2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        VectorIcons.chevronRightVectorIcon(modifier = Modifier.size(13.dp), tint = ColorPalette.secondary)
    }
}

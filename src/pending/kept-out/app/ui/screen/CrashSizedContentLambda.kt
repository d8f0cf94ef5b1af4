/*
 * Singleton composable body that draws the trash vector icon, sized to the large spacing token and
 * tinted with the palette's light error colour.
 */
package app.ui.screen

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.kernel.functions.ComposableFunction2
import app.theme.ColorPalette
import app.theme.SpacingTokens
import app.ui.components.VectorIcons

object CrashSizedContentLambda : ComposableFunction2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        VectorIcons.trashVectorIcon(modifier = Modifier.size(SpacingTokens.spacingLarge), tint = ColorPalette.errorLight)
    }
}

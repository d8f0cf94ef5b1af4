package app.ui.screen

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.theme.ColorPalette
import app.theme.SpacingTokens
import app.ui.components.VectorIcons

/**
 * Draws the tune icon in the primary color at spacingLarge size. No spacer is added.
 */
object ShizukuSpacerLambda : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, num: Int) {
        VectorIcons.tuneVectorIcon(
            0,
            ColorPalette.primary,
            composer,
            Modifier.Companion.size(SpacingTokens.spacingLarge)
        )
    }
}

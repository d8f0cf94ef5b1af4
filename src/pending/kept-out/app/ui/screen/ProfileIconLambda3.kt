/*
 * Draws a 13 dp chevron-right vector icon in the palette's secondary colour as a composable body
 * with no scope, and returns early when the composer allows the group to be skipped.
 */
package app.ui.screen

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ColorPalette
import app.ui.components.VectorIcons

class ProfileIconLambda3 : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Nothing changed and the composer may skip: leave the group as it is
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        VectorIcons.chevronRightVectorIcon(
            tint = ColorPalette.secondary,
            modifier = Modifier.size(13.dp),
            composer = composer,
            changed = 6,
        )
    }

    companion object {
        /**
         * The class holds no state, so a single shared instance can be referenced wherever this
         * body is needed.
         */
        val instance = ProfileIconLambda3()
    }
}

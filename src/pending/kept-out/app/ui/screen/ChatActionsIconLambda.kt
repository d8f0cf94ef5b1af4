/*
 * Draws a 20 dp video-camera vector icon, tinted with the palette's primary colour, as a
 * composable body that runs inside a box scope and returns early when the composer allows the
 * group to be skipped.
 */
package app.ui.screen

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ColorPalette
import app.ui.components.VectorIcons

class ChatActionsIconLambda : Function3<BoxScope, Composer, Int, Unit> {
    override fun invoke(boxScope: BoxScope, composer: Composer, changed: Int) {
        // Nothing changed and the composer may skip: leave the group as it is
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        VectorIcons.videoCameraVectorIcon(
            tint = ColorPalette.primary,
            modifier = Modifier.size(20.dp),
            composer = composer,
            changed = 6,
        )
    }

    companion object {
        /**
         * The class holds no state, so one instance created with the companion object is enough to
         * serve every use.
         */
        val instance = ChatActionsIconLambda()
    }
}

/*
 * Supplies the content of a box-scoped slot: a 14 dp action icon tinted with the palette's primary
 * colour, wrapped in an optional trace section. The box scope itself is not used.
 */
package app.ui.screen

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ColorPalette
import app.ui.components.VectorIcons

internal object IconButtonIconContent : (BoxScope, Composer, Int) -> Unit {

    override fun invoke(
        boxScope: BoxScope,
        composer: Composer,
        changed: Int
    ) {
        // When the changed flags match this pattern and the composer reports skipping, the whole
        // group is skipped and no icon is emitted on this pass.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1826858692,
                    changed,
                    -1,
                    "com.brinorex.wxkids.ui.screen.ComposableSingletons\$ImagePreviewScreenKt.lambda-1.<anonymous> (ImagePreviewScreen.kt:238)"
                )
            }

            VectorIcons.ActionIcon(
                6,
                ColorPalette.primary,
                composer,
                Modifier.size(14.dp)
            )

            // Closes the trace section opened above. Each of the two checks reads
            // isTraceInProgress separately.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}

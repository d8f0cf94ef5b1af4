/*
 * Shared composable content that draws a 13 dp chevron-right vector icon in
 * ColorPalette.secondary, inside optional trace events. Callers reuse the single companion
 * instance instead of building new ones.
 */
package app.ui.screen

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ColorPalette
import app.ui.components.VectorIcons
import kotlin.jvm.internal.Lambda

internal class ProfileSpacerLambda(arity: Int) :
    Lambda<Unit>(arity), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The group is skipped only if changed and 0xb equals 2 while the composer is skipping.
        // For example, changed = 6 gives 2 and may skip, while changed = 7 gives 3 and draws the
        // icon.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    321860131, changed, -1,
                    "com.brinorex.wxkids.ui.screen.ComposableSingletons\$ProfileScreenKt.lambda-2.<anonymous> (ProfileScreen.kt:115)",
                )
            }
            VectorIcons.chevronRightVectorIcon(
                6, ColorPalette.secondary,
                composer, Modifier.size(13.dp),
            )
            // Ends the trace section only when tracing is active, pairing with the guarded start.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    companion object {
        /**
         * The object is built once with arity 2, for the composer and changed parameters.
         */
        val instance = ProfileSpacerLambda(2)
    }
}

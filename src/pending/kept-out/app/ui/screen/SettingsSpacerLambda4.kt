/*
 * Shared composable content that draws the chevron-right vector icon at 13 dp in
 * ColorPalette.secondary, with optional trace events around it. Callers reuse the single companion
 * instance.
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

internal class SettingsSpacerLambda4(arity: Int) :
    Lambda<Unit>(arity), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The composer may skip the group only when changed and 0xb equals 2. For example, changed
        // = 10 gives 10 and 0xb = 2, while changed = 11 gives 3 and the icon is drawn.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    89447250, changed, -1,
                    "com.brinorex.wxkids.ui.screen.ComposableSingletons\$SettingsScreenKt.lambda-5.<anonymous> (SettingsScreen.kt:275)",
                )
            }
            VectorIcons.chevronRightVectorIcon(
                6, ColorPalette.secondary,
                composer, Modifier.size(13.dp),
            )
            // Closes the trace section only if tracing is active, matching the guarded
            // traceEventStart.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    companion object {
        /**
         * A single instance with arity 2 covers the composer and changed parameters.
         */
        val instance = SettingsSpacerLambda4(2)
    }
}

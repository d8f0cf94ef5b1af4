/*
 * Shared composable content that draws the user-plus vector icon in ColorPalette.primary, sized to
 * SpacingTokens.spacingLarge, with optional trace events around it. Callers reuse the single
 * companion instance.
 */
package app.ui.screen

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import app.theme.ColorPalette
import app.theme.SpacingTokens
import app.ui.components.VectorIcons
import kotlin.jvm.internal.Lambda

internal class ProfileIconLambda(arity: Int) :
    Lambda<Unit>(arity), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Skips only when changed masked with 0xb equals 2 and the composer is skipping. For
        // example, changed = 2 may skip, while changed = 3 gives 3 and the icon composes.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1717747071, changed, -1,
                    "com.brinorex.wxkids.ui.screen.ComposableSingletons\$ProfileScreenKt.lambda-3.<anonymous> (ProfileScreen.kt:127)",
                )
            }
            VectorIcons.userPlusVectorIcon(
                0, ColorPalette.primary,
                composer, Modifier.size(SpacingTokens.spacingLarge),
            )
            // The end event is emitted only while a trace is in progress, matching the guarded
            // start above.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    companion object {
        /**
         * Arity 2 matches the composer and changed parameters of invoke.
         */
        val instance = ProfileIconLambda(2)
    }
}

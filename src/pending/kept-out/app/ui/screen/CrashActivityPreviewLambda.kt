/*
 * A composable callable that draws the copy icon at the large spacing size in the primary color,
 * with optional tracing around it.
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

internal class CrashActivityPreviewLambda : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, intValue: Int) {
        // When the masked flags equal 2 and the composer is skipping, the previous output is kept
        // by jumping to the end of the group.
        if ((intValue and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Start and end events are emitted only while a trace is recording, so they stay
            // paired.
            if (isTraceInProgress()) {
                traceEventStart(-2058284848, intValue, -1, "com.brinorex.wxkids.ui.screen.ComposableSingletons\$CrashActivityKt.lambda-2.<anonymous> (CrashActivity.kt:166)")
            }
            VectorIcons.copyVectorIcon(modifier = Modifier.size(SpacingTokens.spacingLarge), tint = ColorPalette.primary, composer = composer, changedFlags = 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}

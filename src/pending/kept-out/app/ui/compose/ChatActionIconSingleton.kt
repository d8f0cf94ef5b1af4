/*
 * Draws the chat action icon inside a box at a fixed 20 dp square, using one shared instance. The
 * group is skipped when the composer allows it and the flags show no change. The drawing is
 * wrapped in trace events only while tracing is active.
 */
package app.ui.compose

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import components.ActionIcon
import icons.ThemeIcons

object ChatActionIconSingleton : Function3<BoxScope, Composer, Int, Unit> {
    override operator fun invoke(boxScope: BoxScope, composer: Composer, changed: Int) {
        // The skip is allowed only when the masked value is 16, meaning bit 4 is set and bits 0
        // and 6 are clear.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    178258652,
                    changed,
                    -1,
                    "com.brinorex.wxkids.ui.screen.ComposableSingletons\$ChatActionsScreenKt.lambda-3.<anonymous> (ChatActionsScreen.kt:103)"
                )
            }
            val modifier = Modifier.size(20.dp)
            ActionIcon(6, ThemeIcons.chatActionIcon, composer, modifier)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}

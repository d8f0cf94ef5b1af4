/*
 * A list item callable that inserts a spacer of height 12 into a scaling lazy list and ignores the
 * item scope it receives.
 */
package app.ui.screen

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.ui.ComposeUtils

internal class SettingsItemLambda2 : (ScalingLazyListItemScope, Composer, Int) -> Unit {
    override fun invoke(scalingLazyListItemScope: ScalingLazyListItemScope, c: Composer, intValue: Int) {
        // Skips the group when the masked flags equal 16 and the composer is skipping.
        if ((intValue and 0x51) == 16 && c.skipping) {
            c.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(1265390588, intValue, -1, "com.brinorex.wxkids.ui.screen.ComposableSingletons\$SettingsScreenKt.lambda-30.<anonymous> (SettingsScreen.kt:833)")
            }
            // Here the trace end call depends on the Boolean that the spacer helper returns, not
            // on a separate trace check.
            if (ComposeUtils.addHeightSpacer(height = 12, modifier = Modifier, c = c, changed = 6)) {
                traceEventEnd()
            }
        }
    }
}

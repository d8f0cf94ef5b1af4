/*
 * A list-item content block held as one shared object. When recomposition can be skipped it jumps
 * to the group end. Otherwise it opens a trace section while tracing is on and calls
 * ComposeUtils.addHeightSpacer with 12f, a plain Modifier and flags 6.
 */
package app.ui.screen

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.ui.ComposeUtils

object AccountDetailSingletonLambda : (ScalingLazyListItemScope, Composer, Int) -> Unit {
    override fun invoke(
            scope: ScalingLazyListItemScope,
            composer2: Composer,
            num: Int
    ) {
        // Mask 81 keeps bits 0, 4 and 6. Flags 16 give 16, so a skipping composer bypasses the
        // body. Flags 17 give 17, so the body always runs.
        if ((num and 81) == 16 && composer2.skipping) {
            composer2.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(857643971, num, -1,
                    "com.brinorex.wxkids.ui.screen.ComposableSingletons\$AccountDetailScreenKt.lambda-3.<anonymous> (AccountDetailScreen.kt:201)")
            }
            if (ComposeUtils.addHeightSpacer(12f, Modifier, composer2, 6)) {
                traceEventEnd()
            }
        }
    }
}

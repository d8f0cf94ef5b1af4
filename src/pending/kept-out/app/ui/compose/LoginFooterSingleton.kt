/*
 * Emits a spacer of 24 at the foot of the login list, using one shared item instance. The group is
 * skipped when the composer permits it and no relevant flag has changed.
 */
package app.ui.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import common.HeightSpacer

object LoginFooterSingleton : Function3<ScalingLazyListItemScope, Composer, Int, Unit> {
    override operator fun invoke(scope: ScalingLazyListItemScope, composer: Composer, changed: Int) {
        // The skip requires the masked flags to equal 16, meaning bit 4 is set and bits 0 and 6
        // are clear.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1428168014,
                    changed,
                    -1,
                    "com.brinorex.wxkids.ui.screen.ComposableSingletons\$LoginScreenKt.lambda-6.<anonymous> (LoginScreen.kt:446)"
                )
            }
            // The spacer helper reports whether tracing is in progress.
            if (HeightSpacer(24, Modifier, composer, 6)) {
                // The trace section opened above is closed only when HeightSpacer returns true.
                traceEventEnd()
            }
        }
    }
}

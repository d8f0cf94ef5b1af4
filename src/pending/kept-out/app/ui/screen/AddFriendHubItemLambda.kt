/*
 * Shared item content for a ScalingLazyListItemScope that calls ComposeHelpers.addHeightSpacer
 * with 12f, wrapped in optional trace events. Callers reuse the single companion instance, and
 * invoke either skips the whole group or runs the helper.
 */
package app.ui.screen

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.ui.ComposeHelpers
import kotlin.jvm.internal.Lambda

internal class AddFriendHubItemLambda(arity: Int) :
    Lambda<Unit>(arity), Function3<ScalingLazyListItemScope, Composer, Int, Unit> {
    override fun invoke(scope: ScalingLazyListItemScope, composer: Composer, changed: Int) {
        // Skips only when the masked flags equal 16 and the composer is skipping. For example,
        // changed = 16 gives 16 and 0x51 = 16, so the group may be skipped, while changed = 17
        // gives 17 and the group composes.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -867043838, changed, -1,
                    "com.brinorex.wxkids.ui.screen.ComposableSingletons\$AddFriendHubScreenKt.lambda-7.<anonymous> (AddFriendHubScreen.kt:416)",
                )
            }
            // the helper reports whether a trace is in progress
            if (ComposeHelpers.addHeightSpacer(12f, Modifier, composer, 6)) {
                traceEventEnd()
            }
        }
    }

    companion object {
        /**
         * Arity 3 matches the scope, composer and changed parameters of invoke.
         */
        val instance = AddFriendHubItemLambda(3)
    }
}

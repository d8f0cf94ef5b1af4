/*
 * Serves as a parameterless composable content lambda: the caller passes the Composer and change
 * flags untyped, and the body either skips its group or composes OverlayOrnament with
 * AppIcons.chatDetailMark at 13 dp, inside trace events while tracing runs.
 */
package app.ui.compose

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.components.OverlayOrnament
import app.ui.theme.AppIcons

object ChatDetailSpacer : (Any?, Any?) -> Any {

    override fun invoke(
            p1: Any?,
            p2: Any?
    ): Any {
        val `$composer` = p1 as Composer
        val `$changed` = (p2 as Number).toInt()
        // Skips only when the masked flags equal 2 and the composer allows skipping; flags 2 give
        // 2 and skip, flags 3 give 3 and compose.
        if ((`$changed` and 0xb) == 2 && `$composer`.skipping) {
            `$composer`.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-644024573, `$changed`, -1, "com.brinorex.wxkids.ui.screen.ComposableSingletons\$ChatDetailScreenKt.lambda-2.<anonymous> (ChatDetailScreen.kt:217)")
            }
            val modifier = Modifier.size(13.dp)
            OverlayOrnament(6, AppIcons.chatDetailMark, `$composer`, modifier)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
        return Unit
    }
}

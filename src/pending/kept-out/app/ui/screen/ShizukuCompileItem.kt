/*
 * Renders one lazy list item: a pill button labelled "触发编译优化". Its action is a DiagnosticInfoTask
 * bound to the captured context with argument 9, and its leading and trailing icons are shared
 * lambdas from ComposableLambdaSet.
 */
package app.ui.screen

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.diagnostics.DiagnosticInfoTask
import app.ui.components.Md3eComponentsKt
import app.ui.components.WatchScalingColumnKt

internal class ShizukuCompileItem(
    private val context: Context
) : (ScalingLazyListItemScope, Composer, Int) -> Unit {

    override fun invoke(
        scope: ScalingLazyListItemScope,
        composer: Composer,
        changed: Int
    ) {
        // When the changed flags match and the composer is skipping, the earlier button is kept,
        // including its earlier task instance.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -282208682,
                    changed,
                    -1,
                    "com.brinorex.wxkids.ui.screen.ShizukuSubScreen.<anonymous>.<anonymous> (ShizukuSubScreen.kt:136)"
                )
            }

            // The width is 94% of the item with the shared tiny vertical spacing, the same sizing
            // as the auto-voice toggle chip. The task below is not remembered, so every pass that
            // is not skipped hands the button a new task object.
            val modifier = Modifier
                .fillMaxWidth(0.94f)
                .padding(vertical = WatchScalingColumnKt.TinySpacing)
            // null and 0L fill defaulted parameters (mask 456)
            Md3eComponentsKt.PillButton(
                "触发编译优化",
                DiagnosticInfoTask(this@ShizukuCompileItem.context, 9),
                modifier,
                null,
                ComposableLambdaSet.compileLeadingIcon,
                ComposableLambdaSet.compileTrailingIcon,
                0L,
                0L,
                0L,
                composer,
                221190,
                456
            )

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}

/*
 * Draws a fixed 18 dp icon tinted with one fixed colour as a reusable composable lambda with no
 * parameters. Callers share the single instance in the companion object instead of allocating
 * their own.
 */
package app.ui.compose

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.components.IconComposables
import kotlin.jvm.internal.Lambda

class ChatDetailIconLambda(arity: Int) : Lambda<Unit>(arity), (Composer, Int) -> Unit {
    companion object {
        @JvmField
        val instance = ChatDetailIconLambda(2)
    }

    override fun invoke(composer: Composer, changed: Int) {
        // The icon is skipped only when the change flags equal 2 and the composer is skipping;
        // otherwise the icon is drawn. The trace start and end calls sit under the same check, so
        // they stay paired.
        if ((changed and 0x0B) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1058712563, changed, -1,
                    "com.brinorex.wxkids.ui.screen.ComposableSingletons${'$'}ChatDetailScreenKt.lambda-8.<anonymous> (ChatDetailScreen.kt:304)",
                )
            }
            val modifier = Modifier.size(18.dp)
            IconComposables.DrawIcon(54, Color(0xFFFF9500), composer, modifier)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}

/*
 * Draws a fixed 13 dp icon in the theme's accent colour as a reusable composable lambda with no
 * parameters. Callers share the single instance in the companion object.
 */
package app.ui.compose

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.components.IconComposables
import app.ui.theme.AppColors
import kotlin.jvm.internal.Lambda

class ProfileIconLambda(arity: Int) : Lambda<Unit>(arity), (Composer, Int) -> Unit {
    companion object {
        @JvmField
        val instance = ProfileIconLambda(2)
    }

    override fun invoke(composer: Composer, changed: Int) {
        // Drawing is skipped only when the change flags equal 2 and the composer is skipping. The
        // trace start and end calls sit under the same check, so they stay paired.
        if ((changed and 0x0B) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -214053919, changed, -1,
                    "com.brinorex.wxkids.ui.screen.ComposableSingletons${'$'}ProfileScreenKt.lambda-6.<anonymous> (ProfileScreen.kt:141)",
                )
            }
            val modifier = Modifier.size(13.dp)
            IconComposables.DrawNamedIcon(6, AppColors.accent, composer, modifier)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}

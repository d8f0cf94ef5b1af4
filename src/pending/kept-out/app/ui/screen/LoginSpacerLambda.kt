/*
 * Draws a 15 dp shield icon tinted with ColorPalette.primaryVariant as a shared content block. It
 * skips the body when the composer allows it and wraps the draw in trace events while tracing is
 * on.
 */
package app.ui.screen

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ColorPalette
import app.ui.components.VectorIcons

object LoginSpacerLambda : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, i2: Int) {
        // Mask 11 keeps bits 0, 1 and 3. Flags 2 with a skipping composer skip the draw. Flags 3,
        // with bit 0 set, always draw.
        if ((i2 and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-1058030511, i2, -1,
                    "com.brinorex.wxkids.ui.screen.ComposableSingletons\$LoginScreenKt.lambda-5.<anonymous> (LoginScreen.kt:490)")
            }
            val iconModifier = Modifier.size(15.dp)
            VectorIcons.shieldVectorIcon(6, ColorPalette.primaryVariant, composer, iconModifier)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}

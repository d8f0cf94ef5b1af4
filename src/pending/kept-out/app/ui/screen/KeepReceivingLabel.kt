/*
 * Shows a one-line secondary label inside a row, saying that messages keep arriving after the
 * screen turns off. It is used as a shared composable lambda with no state. The text uses the
 * theme's secondary label size and secondary text color, and any overflow is cut with an ellipsis.
 * When the composer reports nothing changed, drawing is skipped.
 */
package app.ui.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.text.style.TextOverflow
import androidx.wear.compose.material.TextKt
import app.theme.ColorPalette
import app.theme.FontSizes

class KeepReceivingLabel : (RowScope, Composer, Int) -> Unit {
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        // The body is skipped only when the masked change bits equal 16 and the composer allows
        // skipping.
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -793058841,
                    changed,
                    -1,
                    "com.brinorex.wxkids.ui.screen.ComposableSingletons\$SettingsScreenKt.lambda-60.<anonymous> (SettingsScreen.kt:1729)"
                )
            }
            val fontSize = FontSizes.SECONDARY_LABEL
            // Only the text, color, font size, ellipsis overflow, disabled soft wrap and a
            // one-line limit get values here. The remaining null and zero arguments are left
            // unset.
            TextKt.Text__4IGK_g_2(
                "熄屏后仍持续接收消息",
                null,
                ColorPalette.TEXT_SECONDARY,
                fontSize,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                TextOverflow.Ellipsis,
                false,
                1,
                0,
                null,
                null,
                composer,
                6,
                3120,
                120818
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    companion object {
        /**
         * A single shared instance is enough because the class holds no fields.
         */
        val INSTANCE = KeepReceivingLabel()
    }
}

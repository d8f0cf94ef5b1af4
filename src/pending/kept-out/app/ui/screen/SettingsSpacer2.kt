/*
 * Draws a small right-chevron icon in the theme's secondary text color as a shared composable
 * lambda with no state. The icon is redrawn unless the composer reports it may skip.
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

class SettingsSpacer2 : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // With no scope parameter, the change mask is tested against 11 and 2 instead of the 81
        // and 16 used by the row-scoped lambdas.
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    349176406,
                    changed,
                    -1,
                    "com.brinorex.wxkids.ui.screen.ComposableSingletons\$SettingsScreenKt.lambda-13.<anonymous> (SettingsScreen.kt:333)"
                )
            }
            // size sets both width and height, so the icon is always drawn in a 13dp square.
            val modifier: Modifier = Modifier.size(13.dp)
            VectorIcons.chevronRightVectorIcon(6, ColorPalette.TEXT_SECONDARY, composer, modifier)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    companion object {
        /**
         * One shared instance serves every caller because the class keeps no state.
         */
        val INSTANCE = SettingsSpacer2()
    }
}

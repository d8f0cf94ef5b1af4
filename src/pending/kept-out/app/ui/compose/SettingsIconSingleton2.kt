/*
 * Draws the settings item icon at 13 dp, using one shared content instance with no scope
 * parameter. It skips when allowed and adds trace events only while tracing is active.
 */
package app.ui.compose

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import components.SettingsIcon
import icons.ThemeIcons

object SettingsIconSingleton2 : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        // This two-argument form masks with 0xb, which keeps bits 0, 1 and 3. The skip applies
        // only when the result is 2, meaning bit 1 is set and bits 0 and 3 are clear.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    859743152,
                    changed,
                    -1,
                    "com.brinorex.wxkids.ui.screen.ComposableSingletons\$SettingsScreenKt.lambda-45.<anonymous> (SettingsScreen.kt:980)"
                )
            }
            val modifier = Modifier.size(13.dp)
            SettingsIcon(6, ThemeIcons.settingsItemIcon, composer, modifier)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}

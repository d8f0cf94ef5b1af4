/*
 * Composes MenuItem with AppIcons.settingsMark sized to Dimens.iconSize as a parameterless content
 * lambda that receives the Composer and change flags untyped, with a skip check and trace wrapping
 * around the call.
 */
package app.ui.compose

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import app.ui.components.MenuItem
import app.ui.theme.AppIcons
import app.ui.theme.Dimens

object SettingsDividerSpacer : (Any?, Any?) -> Any {

    override fun invoke(
            p1: Any?,
            p2: Any?
    ): Any {
        val `$composer` = p1 as Composer
        val `$changed` = (p2 as Number).toInt()
        // With no parameters only the low flag bits matter: a masked value of 2 means unchanged,
        // so a skipping composer jumps to the group end and MenuItem is not called.
        if ((`$changed` and 0xb) == 2 && `$composer`.skipping) {
            `$composer`.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-2058213952, `$changed`, -1, "com.brinorex.wxkids.ui.screen.ComposableSingletons\$SettingsScreenKt.lambda-48.<anonymous> (SettingsScreen.kt:1240)")
            }
            val modifier = Modifier.size(Dimens.iconSize)
            MenuItem(0, AppIcons.settingsMark, `$composer`, modifier)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
        return Unit
    }
}

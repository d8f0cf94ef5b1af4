/*
 * Draws a settings status icon whose tint follows an enabled flag, read through
 * SettingsStates.isEnabled at composition. The icon is wrapped in an optional trace section.
 */
package app.ui.screen

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import app.theme.ColorPalette
import app.theme.SpacingTokens
import app.ui.components.VectorIcons

/**
 * 设置主页的功能状态图标
 *
 * 启用时使用 secondary 色绘制，禁用时使用 primary 色绘制。
 */
internal class SettingsStatusIcon(
    private val enabledState: MutableState<Boolean>
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // This two-parameter form tests a different changed mask from the list item lambdas. When
        // the mask matches and the composer is skipping, the icon from the previous pass stays.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1638420154,
                    changed,
                    -1,
                    "com.brinorex.wxkids.ui.screen.SettingsMainScreen.<anonymous>.<anonymous>.<anonymous> (SettingsScreen.kt:423)"
                )
            }

            // The size comes from the spacingLarge token, so changing that token resizes this icon
            // too.
            val modifier = Modifier.size(SpacingTokens.spacingLarge)
            VectorIcons.StatusIcon(
                0,
                if (SettingsStates.isEnabled(this@SettingsStatusIcon.enabledState)) ColorPalette.secondary else ColorPalette.primary,
                composer,
                modifier
            )

            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}

/*
 * Provides one shared composable that draws the shield icon at the large spacing size. It uses
 * muted primary when foreground keep-alive is enabled and full primary when it is off.
 */
package app.ui.screen

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.brinorex.wxkids.data.model.AppSettings
import app.theme.ColorPalette
import app.theme.SpacingTokens
import app.ui.components.VectorIcons

/**
 * Composable Lambda — 保活图标
 */
class KeepAliveIconLambda private constructor() {

    companion object {
        val Instance: @Composable () -> Unit =
            {
                VectorIcons.shieldVectorIcon(if (AppSettings.isForegroundKeepAliveEnabled) ColorPalette.primaryMuted else ColorPalette.primary, Modifier.size(SpacingTokens.spacingLarge))
            }
    }
}

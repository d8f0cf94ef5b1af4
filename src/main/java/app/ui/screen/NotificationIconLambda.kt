/*
 * Provides one shared composable that draws the bell icon at the large spacing size. It uses
 * primary when notifications are enabled and secondary when they are off.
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
 * Composable Lambda — 通知图标
 */
class NotificationIconLambda private constructor() {

    companion object {
        val Instance: @Composable () -> Unit =
            {
                VectorIcons.bellVectorIcon(if (AppSettings.isNotificationEnabled) ColorPalette.primary else ColorPalette.secondary, Modifier.size(SpacingTokens.spacingLarge))
            }
    }
}

package app.ui.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.wear.compose.material.Text
import app.theme.FontSizes

/**
 * Row content for the message-notification toggle: a fixed white label at the subtitle font size.
 */
object SettingsToggleLabelLambda : (RowScope, Composer, Int) -> Unit {
    override fun invoke(rowScope: RowScope, composer: Composer, num: Int) {
        Text(
            text = "消息通知",
            color = Color.White,
            fontSize = FontSizes.subtitleSize
        )
    }
}

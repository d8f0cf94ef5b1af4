/*
 * Shows a caption of at most two lines, ellipsized, under the notification toggle. The one flag
 * picks both the wording and the color: true says reminders arrive through a cloud notification
 * channel even when the app isn't running, and false says this device isn't supported.
 */
package app.ui.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow
import androidx.wear.compose.material.Text
import app.theme.ColorPalette
import app.theme.FontSizes

/** 通知设置开关的副标题：说明当前设备是否支持云通知转发。 */
@Composable
fun RowScope.NotificationSubtitle(oppoForwarded: Boolean) {
    Text(
        text = if (oppoForwarded) {
            "由 OPPO 云通知通道转发，应用未运行也能收到提醒"
        } else {
            "当前设备不支持（仅 OPPO 手表可用）"
        },
        color = if (oppoForwarded) ColorPalette.onSecondary 
                else ColorPalette.secondary,
        fontSize = FontSizes.captionSize,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2
    )
}

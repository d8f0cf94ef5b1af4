/*
 * Shows a labelled info row for a friend's WeChat ID inside a scaling lazy list, using the held id
 * when it has text.
 */
package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.ui.theme.AppColors
import app.util.StringUtils

private class FriendWeChatItemLambda(
    val wechatId: String,
    val fallback: String
) {
    @Composable
    operator fun ScalingLazyListItemScope.invoke() {
        // When isEmptyText treats the id as empty, the fallback is shown and the next line mutes
        // its colour.
        val displayValue = if (StringUtils.isEmptyText(wechatId)) fallback else wechatId
        val valueColor = if (StringUtils.isEmptyText(wechatId)) AppColors.textMuted else Color.White
        FriendInfoRow(
            "微信号",
            displayValue,
            valueColor = valueColor
        )
    }
}

/*
 * Renders one settings card whose value text and value color both follow
 * keepAliveState.value.isBatteryWhitelisted, so the two change together when that state is
 * updated.
 */
package app.ui.compose

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.chat.ui.MultiActionLambda
import app.ui.components.AppPaddings
import app.ui.components.SettingsCardWithTitle
import app.ui.compose.ChatIcons
import app.ui.theme.ThemeIcons

/**
 * 保活设置页中的电池优化白名单项，显示是否已加入白名单，点击时申请加入。
 */
@Composable
fun ScalingLazyListItemScope.BatteryWhitelistItem(context: Context, keepAliveState: MutableState<KeepAliveState>) {
    // Clicks go to MultiActionLambda with case 11, using the same context and state. The
    // collapsible part shows BatteryWhitelistTrailing for that state, and the card fills 94
    // percent of the width.
    SettingsCardWithTitle(
        title = "电池优化白名单",
        onClick = MultiActionLambda(context, keepAliveState, 11),
        modifier = Modifier
            .fillMaxWidth(0.94f)
            .padding(vertical = AppPaddings.itemVertical),
        valueText = if (keepAliveState.value.isBatteryWhitelisted) "已加入，不受省电限制" else "未加入，点击申请",
        collapsibleContent = { BatteryWhitelistTrailing(keepAliveState) },
        icon = ChatIcons.battery,
        valueColor = if (keepAliveState.value.isBatteryWhitelisted) ThemeIcons.positive else ThemeIcons.attention
    )
}

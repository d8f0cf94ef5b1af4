/*
 * Renders the keep-alive settings card in a scaling list. The card's subtitle text and color
 * reflect whether foreground keep-alive is enabled, and a click forwards through a
 * SettingsItemClick built around the given callback.
 */
package app.ui.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import com.brinorex.wxkids.data.model.AppSettings
import U0.AppColors
import S0.ActionButtons
import S0.AppPaddings

@Composable
fun ScalingLazyListItemScope.SettingsKeepAliveItem(
    callback: (String) -> Unit
) {
    // The flag is read directly from AppSettings during composition and is not held in Compose
    // state.
    val isKeepAliveEnabled = AppSettings.isForegroundKeepAliveEnabled()
    val subTitle = if (isKeepAliveEnabled) "前台常驻运行中" else "未开启常驻"
    val subTitleColor = if (isKeepAliveEnabled) AppColors.activeStatus else AppColors.secondaryText
    val keepAliveModifier = Modifier
        .fillMaxWidth(0.94f)
        .padding(vertical = AppPaddings.itemVertical)
    // The click wrapper is remembered with callback as the key, so the same instance is reused
    // until a different callback arrives.
    val onClick = remember(callback) { SettingsItemClick(callback, 1) }
    ActionButtons.SettingsCardWithTitle(
        title = "保活设置",
        callback = onClick,
        modifier = keepAliveModifier,
        subTitle = subTitle,
        leading = SettingsCardSlots.leading,
        trailing = SettingsCardSlots.trailing,
        subTitleColor = subTitleColor
    )
}

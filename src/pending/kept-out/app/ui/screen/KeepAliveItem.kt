/*
 * Builds a list item that shows whether the app is on the battery-optimisation whitelist, based on
 * a KeepAliveSnapshot in the shared status state. The same state also goes to the click action and
 * the spacing lambda, so storing a new snapshot there changes the button's colour and subtitle.
 */
package app.ui.screen

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.theme.ColorPalette
import app.ui.components.PillButton
import app.ui.components.TinySpacing

/**
 * statusState.value must hold a non-null KeepAliveSnapshot, or both casts throw. A whitelisted
 * snapshot gives the muted primary colour and an already-added subtitle; otherwise the item shows
 * the error colour and a tap-to-request subtitle.
 */
internal fun KeepAliveItem(
        context: Context,
        statusState: MutableState<Any?>
): @Composable ScalingLazyListItemScope.() -> Unit = {
    val subtitle =
            if ((statusState.value as KeepAliveSnapshot).batteryWhitelisted) "已加入，不受省电限制" else "未加入，点击申请"

    val colors =
            if ((statusState.value as KeepAliveSnapshot).batteryWhitelisted) {
                ColorPalette.primaryMuted
            } else {
                ColorPalette.errorLight
            }

    PillButton(
            text = "电池优化白名单",
            subtitle = subtitle,
            icon = ComposableItems.batteryWhitelistIcon,
            containerColor = colors,
            modifier = Modifier.fillMaxWidth(0.94f).padding(vertical = TinySpacing),
            onClick = ActionLambda(context, statusState, 10),
            subtitleToIconSpacing = KeepAliveDividerLambda(statusState)
    )
}

package app.ui.screen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.theme.ColorPalette
import app.ui.components.PillButton
import app.ui.components.TinySpacing

/**
 * 设置页的“退出登录”按钮 item。
 */
fun LogoutButtonItem(
    onLogout: () -> Unit,
): @Composable ScalingLazyListItemScope.() -> Unit = {
    PillButton(
        label = "\u9000\u51fa\u767b\u5f55",
        onClick = onLogout,
        modifier = Modifier
            .fillMaxWidth(0.94f)
            .padding(vertical = TinySpacing),
        icon = ChatSettingsStrings.logoutIcon,
        containerColor = ColorPalette.primaryVariant,
        labelColor = ColorPalette.primary,
    )
}

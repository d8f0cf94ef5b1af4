package app.ui.screen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.ui.components.Card

/**
 * 登录页的卡片 item。
 */
val LoginHeaderItem: @Composable ScalingLazyListItemScope.() -> Unit = {
    Card(
        Modifier.fillMaxWidth(0.94f),
        content = loginNoticeCard,
    )
}

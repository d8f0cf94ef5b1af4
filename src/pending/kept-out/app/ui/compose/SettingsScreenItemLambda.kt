package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.chat.ui.ComposeUtils

// 设置列表中的间隔项
internal val SettingsScreenItemLambda: @Composable ScalingLazyListItemScope.() -> Unit = {
    ComposeUtils.spacerHeight(12, Modifier)
}

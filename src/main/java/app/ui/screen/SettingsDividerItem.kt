package app.ui.screen

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope

/**
 * 占位间隔 item：高度 12。
 */
val SettingsDividerItem: @Composable ScalingLazyListItemScope.() -> Unit = {
    Spacer(Modifier.height(12.dp))
}

package app.ui.screen

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.ui.addHeightSpacer

// 列表项：高 12 的占位间距
internal val EmojiPickerItemLambda: @Composable ScalingLazyListItemScope.() -> Unit = {
    addHeightSpacer(12, Modifier)
}

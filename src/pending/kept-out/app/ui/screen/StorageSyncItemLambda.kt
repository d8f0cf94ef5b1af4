package app.ui.screen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.ui.components.PillButton
import app.ui.components.TinySpacing

/** 存储同步页里的"查看存储明细"按钮 */
internal fun StorageSyncItemLambda(
    onClick: () -> Unit
): @Composable ScalingLazyListItemScope.() -> Unit = {
    val text = "查看存储明细"
    val the_modifier = Modifier
        .fillMaxWidth(0.94f)
        .padding(vertical = TinySpacing)
    PillButton(text,
        onClick, the_modifier,
        leading = ComposableItems.storageDetailLeading,
        trailing = ComposableItems.storageDetailTrailing)
}

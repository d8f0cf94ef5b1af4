/*
 * Registers one lazy-list item per entry of items with the ScalingLazyListScope. It passes a
 * ChatItemSelector and a RecordItemsContent, both built over the same list.
 */
package app.ui.compose

import androidx.wear.compose.foundation.lazy.ScalingLazyListScope
import app.chat.selector.ChatItemSelector

/**
 * WatchScalingColumn 的条目列表构建 lambda：按 items 列表渲染每条记录，
 * 将 RecordItemsContent 注册为单条 item 内容。
 */
class SettingsItemsLambda(
    val items: List<Any?>,
    val onItemClick: (Any?) -> Unit
) : (ScalingLazyListScope) -> Unit {
    override fun invoke(scope: ScalingLazyListScope) {
        scope.items(
            items.size,
            ChatItemSelector(items, 9),
            RecordItemsContent(items, onItemClick, 2)
        )
    }
}

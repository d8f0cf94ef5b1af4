/*
 * Fills a scaling lazy list from a list of items: an empty list yields one empty_state item
 * showing emptyMessage, otherwise one row per entry keyed by ListItemKey; bottom_space is always
 * appended last.
 */
package app.ui.screen

import androidx.wear.compose.foundation.lazy.ScalingLazyListScope

class ScalingItemsLambda(
    items: ArrayList<*>,
    val emptyMessage: String,
    val enabled: Boolean,
    val onSelect: (Any?) -> Any?,
    val onAction: (Any?) -> Any?,
    val selectedId: Long,
) : (ScalingLazyListScope) -> Unit {
    val items: List<*> = items

    override fun invoke(scope: ScalingLazyListScope) {
        val items = this.items
        if (items.isEmpty()) {
            scope.item("empty_state", content = EmptyStateItem(emptyMessage))
        } else {
            // The cast holds because the constructor only accepts an ArrayList.
            val list = items as ArrayList<*>
            scope.items(items.size, ListItemKey(list, 5), ListRowItem(list, enabled, onSelect, onAction, selectedId))
        }
        scope.item("bottom_space", content = ListScreenSingletons.bottomSpace)
    }
}

/*
 * Fills a scaling lazy list with three parts in order: a spacer item, one item per entry of items
 * drawn by ChatMessageItemRenderer, and a closing item built from hasMore and pageSize. The class
 * holds every state, callback, scope and map the rows need and forwards them unchanged to the
 * renderer, so each invocation builds a new renderer from the current field values.
 */
package app.ui.screen

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.wear.compose.foundation.lazy.ScalingLazyListScope
import androidx.wear.compose.foundation.lazy.ScalingLazyListState
import kotlinx.coroutines.CoroutineScope

class ListScalingColumnBuilder(
    val items: List<Any?>,
    val itemKeys: List<Any?>,
    val title: String,
    val loadingState: MutableState<Boolean>,
    val errorState: MutableState<Boolean>,
    val onRefresh: Function1<*, *>,
    val onLoadMore: Function1<*, *>,
    val onRetry: Function1<*, *>,
    val itemIndexMap: Map<Any, Int>,
    val onItemClick: Function1<*, *>,
    val emptyState: MutableState<Boolean>,
    val context: Context,
    val dataSource: CoroutineScope,
    val listState: ScalingLazyListState,
    val footerState: MutableState<Boolean>,
    val scrollState: State<Any>,
    val hasMore: Boolean,
    val pageSize: Int
) : Function1<Any?, Any?> {
    override operator fun invoke(receiver: Any?): Any? {
        // The receiver must be a ScalingLazyListScope; any other value makes this cast throw
        // ClassCastException.
        val lazyListScope = receiver as ScalingLazyListScope
        lazyListScope.item(
            "bottom_spacer",
            ChatComposables.bottomSpacer
        )
        val size = this.items.size
        // The row count is items.size, and ChatMessageTask over the same list with the argument 1
        // is passed as the key function for each index, so the keys it returns must stay unique
        // within the list.
        val itemKey = ChatMessageTask(this.items, 1)
        lazyListScope.items(
            size,
            itemKey,
            composableLambdaInstance(
                -2067072317,
                true,
                ChatMessageItemRenderer(
                    this.items,
                    this.items,
                    this.itemKeys,
                    this.title,
                    this.loadingState,
                    this.errorState,
                    this.onRefresh,
                    this.onLoadMore,
                    this.onRetry,
                    this.itemIndexMap,
                    this.onItemClick,
                    this.emptyState,
                    this.context,
                    this.dataSource,
                    this.listState,
                    this.footerState,
                    this.scrollState
                )
            )
        )
        // hasMore and pageSize are used only here, by the item added after every message row.
        lazyListScope.item(
            "top_loading_section",
            composableLambdaInstance(
                58465462,
                true,
                ChatListFooterItem(this.hasMore, this.pageSize)
            )
        )
        // Returns Unit because the class implements the untyped Function1<Any?, Any?> rather than
        // a typed list-builder lambda.
        return Unit
    }
}

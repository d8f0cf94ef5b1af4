/*
 * Fills a scaling lazy list for the watch. A fixed spacer item comes first, then one keyed row per
 * entry in items, then a loading section. Every row shares one WatchListItemContent built from the
 * constructor's lists, states, callbacks, context and list state. The row keys come from
 * ChatItemSelector.
 */
package app.ui.compose

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.wear.compose.foundation.lazy.ScalingLazyListScope
import androidx.wear.compose.foundation.lazy.ScalingLazyListState

import app.chat.selector.ChatItemSelector
import app.events.AppEventHandler

class WatchScalingColumnContent(
    private val items: List<*>,
    private val itemKeys: List<*>,
    private val title: String,
    private val isExpanded: MutableState<*>,
    private val selectedState: MutableState<*>,
    private val onItemClick: Function1<*, *>,
    private val itemOverrides: Map<*, *>,
    private val onRetry: Function1<*, *>,
    private val onSwipe: Function1<*, *>,
    private val onBack: Function1<*, *>,
    private val header: Function2<*, *, *>,
    private val footer: Function2<*, *, *>,
    private val onSettingsClick: Function1<*, *>,
    private val onDismiss: Function1<*, *>,
    private val onRefresh: () -> Unit,
    private val onLongPress: Function1<*, *>,
    private val refreshing: MutableState<*>,
    private val context: Context,
    private val eventHandler: AppEventHandler,
    private val listState: ScalingLazyListState,
    private val scrollHint: MutableState<*>,
    private val bottomBarVisible: State<*>,
    private val showLoading: Boolean,
    private val changedFlags: Int
) : (ScalingLazyListScope) -> Unit {

    /**
     * Items are added in this order: the spacer, the rows, then the loading section.
     */
    override operator fun invoke(scope: ScalingLazyListScope) {
        // The fixed string keys must not collide with any key that ChatItemSelector produces,
        // because lazy list keys have to be unique.
        scope.item(key = "bottom_spacer", BottomSpacerItem)
        val itemCount = items.size
        // Passed as the key function for the rows, so each row's key is derived from the items
        // list.
        val itemKeyFactory = ChatItemSelector(items, 3)
        // Built once per invocation of the list builder and shared by every row. The items list
        // fills both of the first two parameters.
        val rowContent = WatchListItemContent(
            items,
            items,
            itemKeys,
            title,
            isExpanded,
            selectedState,
            onItemClick,
            itemOverrides,
            onRetry,
            onSwipe,
            onBack,
            header,
            footer,
            onSettingsClick,
            onDismiss,
            onRefresh,
            onLongPress,
            refreshing,
            context,
            eventHandler,
            listState,
            scrollHint,
            bottomBarVisible,
        )
        // Each row calls the shared content with its own item scope and index, from 0 to
        // items.size minus 1.
        scope.items(itemCount, itemKeyFactory) { index ->
            rowContent(this, index)
        }
        // The loading section receives showLoading and the stored change flags.
        val loadingContent = LoadingSectionContent(showLoading, changedFlags)
        scope.item(key = "top_loading_section") {
            loadingContent(this)
        }
    }
}

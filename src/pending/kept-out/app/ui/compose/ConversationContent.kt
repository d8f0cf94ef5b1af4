/*
 * Returns a composable slot that draws ConversationListBody. timestamp and loading are read inside
 * the lambda, so each composition gets their current values and Compose redraws the body when they
 * change.
 */
package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.wear.compose.foundation.lazy.ScalingLazyListState

internal fun ConversationContent(
    listState: ScalingLazyListState,
    items: ArrayList<*>,
    title: String,
    enabled: Boolean,
    onSelect: (String) -> Unit,
    onDelete: ((String) -> Unit)?,
    timestamp: MutableLongState,
    loading: MutableState<Boolean>,
): @Composable () -> Unit = {
    ConversationListBody(
        listState,
        items,
        title,
        timestamp.longValue,
        loading.value,
        enabled,
        onSelect,
        onDelete,
    )
}

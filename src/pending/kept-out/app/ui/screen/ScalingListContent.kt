/*
 * Holds every argument for a contact list page and passes them on unchanged to ContactListPage
 * when invoked in a composition. Nullable texts and callbacks stay nullable, and the list and
 * scroll state are the caller's own objects, not copies.
 */
package app.ui.screen

import androidx.compose.runtime.Composable
import androidx.wear.compose.foundation.lazy.ScalingLazyListState

class ScalingListContent(
    private val items: MutableList<Any>,
    private val listState: ScalingLazyListState,
    private val primaryText: String?,
    private val secondaryText: String,
    private val hintText: String,
    private val tertiaryText: String,
    private val footerText: String?,
    private val onSelect: (Any?) -> Unit,
    private val onAction: () -> Unit,
    private val actionLabel: String?,
    private val onActionConfirm: (() -> Unit)?,
    private val onItemClick: ((Any?) -> Unit)?
) {
    @Composable
    operator fun invoke() {
        // Arguments are passed by name, one to one, so adding a parameter here also requires a
        // matching argument in this call.
        ContactListPage(
            items = items,
            listState = listState,
            primary = primaryText,
            secondary = secondaryText,
            hint = hintText,
            tertiary = tertiaryText,
            footer = footerText,
            onSelect = onSelect,
            onAction = onAction,
            actionLabel = actionLabel,
            onActionConfirm = onActionConfirm,
            onItemClick = onItemClick
        )
    }


}

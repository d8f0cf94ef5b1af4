/*
 * Builds a contact list page in a scaling lazy list. It shows a search field row, then a count
 * row, then either a single empty-state row or one row per contact, with a bottom spacer last. The
 * search and count rows only pass along the text and callbacks they were given.
 */
package app.ui.compose

import androidx.compose.runtime.MutableState
import androidx.wear.compose.foundation.lazy.ScalingLazyListScope
import list.ItemKeyFactory

class ContactListColumn(
    private val allContacts: List<Any>,
    private val searchQuery: String,
    private val onSearchQueryChange: (String) -> Unit,
    private val searchHint: String,
    private val onClearSearch: () -> Unit,
    private val contactCountText: String,
    private val onContactCountClick: () -> Unit,
    private val noResultTitle: String,
    private val noResultMessage: String,
    private val noResultHint: String,
    private val onContactClick: (Any) -> Unit,
    private val contactLoading: MutableState<Boolean>
) : Function1<ScalingLazyListScope, Unit> {
    override fun invoke(columnScope: ScalingLazyListScope) {
        columnScope.item(key = "page_search") {
            ContactItemLambda(
                searchQuery = searchQuery,
                onSearchQueryChange = onSearchQueryChange,
                searchHint = searchHint,
                onClearSearch = onClearSearch
            )
        }

        columnScope.item(key = "page_count") {
            ScreenItemContent2(
                countText = contactCountText,
                onContactCountClick = onContactCountClick
            )
        }

        // An empty allContacts gives four rows in total. Three contacts give six: search, count,
        // three contact rows and the spacer.
        if (allContacts.isEmpty()) {
            columnScope.item(key = "empty_contacts") {
                ContactItemContent(
                    noResultTitle = noResultTitle,
                    noResultMessage = noResultMessage,
                    noResultHint = noResultHint
                )
            }
        } else {
            columnScope.items(
                count = allContacts.size,
                key = ItemKeyFactory(allContacts, 6)
            ) { index ->
                ContactItemContent2(
                    allContacts = allContacts,
                    onContactClick = onContactClick,
                    contactLoading = contactLoading,
                    index = index
                )
            }
        }

        columnScope.item(key = "bottom_space", content = BottomSpaceSingletons.bottomSpace)
    }
}

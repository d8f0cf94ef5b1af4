package app.ui.screen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListScope
import app.theme.ColorPalette

/**
 * 联系人列表内容构建器
 */
internal class ContactListContent(
    private val contacts: List<Contact>,
    private val searchQuery: String,
    private val onSearchChange: (String) -> Unit,
    private val searchHint: String,
    private val onSearchAction: () -> Unit,
    private val countLabel: String,
    private val onCountClick: () -> Unit,
    private val filterText: String,
    private val emptyTitle: String,
    private val emptyHint: String,
    private val onContactClick: (Contact) -> Unit,
    private val activeVoiceChatId: MutableState<String?>,
) : (ScalingLazyListScope) -> Unit {

    override fun invoke(scope: ScalingLazyListScope) {
        // Search and count rows use fixed string keys, so they must not clash with any contact id.
        scope.item(key = "page_search") { ContactListItem(searchQuery, onSearchChange, searchHint, onSearchAction) }
        scope.item(key = "page_count") { MultiScreenLambda(countLabel, onCountClick) }

        // When there are no contacts, a single status pill replaces the list rows.
        if (contacts.isEmpty()) {
            scope.item(key = "empty_contacts") {
                Box(modifier = Modifier.padding(20.dp), contentAlignment = Alignment.Center) {
                    StatusPill(
                        text = if (filterText.isNotEmpty()) emptyTitle else emptyHint,
                        backgroundColor = ColorPalette.surface,
                        textColor = ColorPalette.secondary,
                    )
                }
            }
        } else {
            // Keyed by contact id; duplicate ids would make the lazy list throw.
            scope.items(
                count = contacts.size,
                key = { index -> contacts[index].id },
            ) { index ->
                val contact = contacts[index]
                ChatListCard(
                    contact = contact,
                    isPlayingVoice = activeVoiceChatId.value == contact.id,
                    onClick = { onContactClick(contact) },
                )
            }
        }
        // The bottom spacer is always added, including when the list is empty.
        scope.item(key = "bottom_space", content = ComposableLambdaPair.bottomSpace)
    }
}

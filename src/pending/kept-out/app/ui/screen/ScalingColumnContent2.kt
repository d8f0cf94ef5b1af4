/*
 * Fills a scaling lazy list with one chat-list card per contact, keyed by id. Tapping a card
 * passes that contact to onContactClick.
 */
package app.ui.screen

import androidx.wear.compose.foundation.lazy.ScalingLazyListScope

/**
 * 联系人列表内容构建器
 */
internal class ScalingColumnContent2(
    private val contacts: List<Contact>,
    private val onContactClick: (Contact) -> Unit,
) : (ScalingLazyListScope) -> Unit {

    override fun invoke(scope: ScalingLazyListScope) {
        // Keys come from id, so ids must be unique within contacts.
        scope.items(
            count = contacts.size,
            key = { index -> contacts[index].id },
        ) { index ->
            val contact = contacts[index]
            // An empty previewText falls back to the nickname line. Every card shows 微信 and has no
            // progress or highlight.
            ChatListCard(
                name = contact.name,
                subtitle = contact.previewText.ifEmpty { "昵称: ${contact.nickname}" },
                statusText = "微信",
                progress = null,
                highlighted = false,
                onClick = { onContactClick(contact) },
            )
        }
    }
}

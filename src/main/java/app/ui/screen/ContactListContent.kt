/*
 * Adds the items of one contact page to a scaling lazy list. First comes a search row keyed
 * "contact_search", then either a single "contact_empty" notice or one avatar pill per contact.
 * Every string and action comes from the caller, so the function holds no state of its own. The
 * only state it touches is firstContentVisible, which it reads but never writes; the caller flips
 * it to reveal the rows. As an extension on ScalingLazyListScope, it has to be called inside a
 * ScalingLazyColumn content block, and it can sit beside other item calls there.
 */
package app.ui.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListScope
import androidx.wear.compose.foundation.lazy.items
import androidx.wear.compose.material.Text
import app.theme.ColorPalette
import app.theme.FontSizes
import app.ui.components.PillButton
import app.ui.components.StatusPill
import app.ui.components.TextField
import app.ui.components.WearAvatar
import com.brinorex.wxkids.data.model.ContactItem

/**
 * Body of one contacts page: the search field with the count pill, then either the empty notice or
 * one row per contact. Rows fade in once [firstContentVisible] turns true.
 */
internal fun ScalingLazyListScope.contactListContent(
    contacts: List<ContactItem>,
    searchQuery: String,
    onSearchChange: (String) -> Unit,
    searchHint: String,
    onSearchClick: () -> Unit,
    countText: String,
    onCountClick: () -> Unit,
    emptyTitle: String,
    emptySubtitle: String,
    emptyHint: String,
    onContactClick: (ContactItem) -> Unit,
    firstContentVisible: MutableState<Boolean>,
) {
    // The fixed key keeps this item's identity stable, so its state survives while the contact
    // rows below it change.
    item(key = "contact_search") {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the field the width the pill leaves over. Each edit goes to
            // onSearchChange, and the keyboard's search action calls onSearchClick.
            TextField(
                label = searchHint,
                value = searchQuery,
                onValueChange = onSearchChange,
                placeholder = searchHint,
                modifier = Modifier.weight(1f),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(onSearch = { onSearchClick() }),
            )
            Spacer(Modifier.width(4.dp))
            // Tapping the count leaves the search (the groups page also clears its query).
            StatusPill(text = countText, modifier = Modifier.clickable { onCountClick() })
        }
    }
    // An empty list yields exactly one notice item with three centred lines and no rows. The lines
    // are separated by 4 dp gaps.
    if (contacts.isEmpty()) {
        item(key = "contact_empty") {
            Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                Text(emptyTitle, color = ColorPalette.white, fontSize = FontSizes.bodySize, fontWeight = FontWeight.Bold)
                Spacer(Modifier.height(4.dp))
                Text(emptySubtitle, color = ColorPalette.secondary, fontSize = FontSizes.labelSize, textAlign = TextAlign.Center)
                Spacer(Modifier.height(4.dp))
                Text(emptyHint, color = ColorPalette.onSecondary, fontSize = FontSizes.labelSize, textAlign = TextAlign.Center)
            }
        }
    } else {
        // Rows are keyed by username, so usernames must be unique in contacts; a duplicate key
        // makes the lazy list throw. While firstContentVisible is false, alpha 0 hides each row
        // but still lays it out. Reading .value here recomposes the rows when the flag turns true.
        items(contacts, key = { it.username }) { contact ->
            PillButton(
                text = contact.displayTitle,
                onClick = { onContactClick(contact) },
                modifier = Modifier.fillMaxWidth().alpha(if (firstContentVisible.value) 1f else 0f),
                leadingIcon = {
                    WearAvatar(username = contact.username, httpUrl = contact.avatarUrl, displayName = contact.displayTitle, size = 26.dp)
                },
            )
        }
    }
}

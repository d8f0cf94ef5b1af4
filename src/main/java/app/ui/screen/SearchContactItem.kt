/*
 * Shows one contact search result as a list item. It is a card at 92% of the width with 12.dp
 * padding on each axis. SearchResultCardContent, built for the same contact, draws the card's
 * body.
 */
package app.ui.screen

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.ui.components.Card
import com.brinorex.wxkids.data.model.SearchContactResult

internal class SearchContactItem(
    private val contact: SearchContactResult
) {
    @Composable
    operator fun invoke(scope: ScalingLazyListItemScope) {
        val modifier = Modifier
            .fillMaxWidth(0.92f)
        Card(modifier = modifier, contentPadding = PaddingValues(12.dp, 12.dp)) {
            // A new content object is built on every composition.
            with(SearchResultCardContent(contact)) { invoke() }
        }
    }
}

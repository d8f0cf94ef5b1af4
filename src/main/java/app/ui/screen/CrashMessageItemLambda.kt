/*
 * Renders an error card as a scaling list item at 92% width on the error colour. Its body is a
 * CrashCardTextLambda bound to the shared expanded flag and the title.
 */
package app.ui.screen

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.theme.ColorPalette
import app.ui.components.Card

class CrashMessageItemLambda(
    private val errorState: MutableState<Boolean>,
    private val title: String,
) {
    @Composable
    fun ScalingLazyListItemScope.Content() {
        // The text composable is built and invoked in place. errorState is passed through, so the
        // caller keeps the expanded state, not the card.
        Card(
            modifier = Modifier.fillMaxWidth(0.92f),
            backgroundColor = ColorPalette.errorDark,
            contentPadding = PaddingValues(12.dp),
        ) { CrashCardTextLambda(expandedState = errorState, text = title)() }
    }
}

/*
 * Fills one scaling lazy list item with a Box that holds ActionButtons.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.ui.components.ActionButtons

object PaddedBoxItemLambda {
    @Composable
    operator fun invoke(scope: ScalingLazyListItemScope) {
        // The Box takes 90% of the item width, with 6 dp of space above and below the buttons.
        val modifier = Modifier.fillMaxWidth(fraction = 0.90f).padding(vertical = 6.dp)
        Box(modifier = modifier) {
            ActionButtons()
        }
    }
}

/*
 * Lazy-list item content that draws a divider across 90% of the row width, with 6 dp of space
 * above and below it.
 */
package app.ui.screen

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.ui.components.Divider

val AddFriendHubLambda4: @Composable ScalingLazyListItemScope.() -> Unit = {
    Box(Modifier.fillMaxWidth(0.9f).padding(vertical = 6.dp)) {
        Divider()
    }
}

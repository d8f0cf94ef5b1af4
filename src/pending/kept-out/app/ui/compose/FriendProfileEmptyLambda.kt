/*
 * Scaling-list item that adds a 12-unit vertical gap through the shared spacer helper, using a
 * plain modifier.
 */
package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.chat.ui.ComposeUtils

val FriendProfileEmptyLambda: @Composable ScalingLazyListItemScope.() -> Unit = {
    ComposeUtils.spacerHeight(12, Modifier)
}

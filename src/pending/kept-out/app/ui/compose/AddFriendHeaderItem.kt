/*
 * Builds a scaling-list item that shows the new-friends section header, 92% of the width wide,
 * with home clicks going to HomeLambdas.homeMenu.
 */
package app.ui.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.ui.components.ActionButtons
import app.util.LogBuilder

internal fun AddFriendHeaderItem(
    friendsState: MutableState<List<*>>,
): @Composable ScalingLazyListItemScope.() -> Unit = {
    val friends = friendsState
    ActionButtons.SectionHeader(
        header = LogBuilder.concat(
            "新朋友",
            if (friends.value.isNotEmpty()) {
                // Only a non-empty list adds the count suffix. An empty list adds an empty string,
                // so no count is shown. Reading friends.value here lets Compose redraw the header
                // when the list changes.
                LogBuilder.concatNumber(friends.value.size, " · ")
            } else {
                ""
            },
        ),
        modifier = Modifier.fillMaxWidth(0.92f),
        onHomeClick = HomeLambdas.homeMenu,
    )
}

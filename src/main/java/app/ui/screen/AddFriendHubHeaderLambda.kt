/*
 * Renders the friend-request section header, reading the shared requests state on each
 * recomposition so the title follows the list.
 */
package app.ui.screen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.ui.components.SectionHeader
import com.brinorex.wxkids.data.model.FriendRequestItem

class AddFriendHubHeaderLambda(
    private val requests: MutableState<List<FriendRequestItem>>,
) {
    @Composable
    fun ScalingLazyListItemScope.Content() {
        // With three requests the title becomes the base label plus " · 3". An empty list shows
        // the base label alone.
        SectionHeader(
            title = "新朋友" + if (requests.value.isNotEmpty()) " · ${requests.value.size}" else "",
            modifier = Modifier.fillMaxWidth(0.92f),
        )
    }
}

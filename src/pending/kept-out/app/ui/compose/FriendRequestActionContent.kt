/*
 * Draws the accept control for one friend request in one of three states: an "approved" label, a
 * tappable "agree" pill, or a grey "processing" pill. The choice depends on the approved flag and
 * on whether the shared processingUser state holds this request's username. The pill's click
 * action receives that same shared state, so the matching request is the one drawn as processing.
 * All three states share the small label font size.
 */
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.wear.compose.material.Text
import app.chat.ui.MultiActionLambda
import app.ui.components.ripple
import com.brinorex.wxkids.data.model.FriendRequestItem

internal class FriendRequestActionContent(
    private val approved: Boolean,
    private val request: FriendRequestItem,
    private val processingUser: MutableState<String?>
) {
    @Composable
    operator fun invoke() {
        // Approved is checked first, so it shows even if processingUser matches this username.
        if (approved) {
            Text("已通过", color = ThemeIcons.textSecondary, fontSize = ThemeColors.labelSmall)
        } else if (processingUser.value != request.username) {
            // Clickable accept pill, shown while this request is not being processed
            val modifier = Modifier
                .clip(CircleShape)
                .background(ThemeIcons.primary)
                .ripple(null, remember(request) { MultiActionLambda(request, processingUser, 1) })
                .padding(horizontal = 12.dp, vertical = 5.dp)

            Box(modifier = modifier, contentAlignment = Alignment.Center) {
                Text("同意", color = ThemeIcons.onPrimary, fontSize = ThemeColors.labelSmall, fontWeight = FontWeight.Bold)
            }
        } else {
            // This pill has no click or ripple modifier, so taps do nothing while the username
            // matches processingUser.
            Box(
                modifier = Modifier
                    .clip(CircleShape)
                    .background(ThemeIcons.surfaceVariant)
                    .padding(horizontal = 12.dp, vertical = 5.dp),
                contentAlignment = Alignment.Center
            ) { Text("处理中", color = ThemeIcons.textSecondary, fontSize = ThemeColors.labelSmall) }
        }
    }
}

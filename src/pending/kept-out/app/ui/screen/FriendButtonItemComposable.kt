/*
 * Renders one scaling lazy list item as a PillButton with fixed text, 90% of the row width and
 * tiny vertical padding, handing it the stored onAddFriend callback plus the icon and label
 * lambdas kept in ComposableLambdas.
 */
package app.ui.screen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.ui.components.PillButton
import app.ui.components.TinySpacing

class FriendButtonItemComposable(val onAddFriend: () -> Unit) {
    @Composable
    operator fun ScalingLazyListItemScope.invoke() {
        val action = this@FriendButtonItemComposable.onAddFriend
        PillButton(
            "加好友",
            action,
            Modifier.fillMaxWidth(0.9f).padding(vertical = TinySpacing),
            null,
            ComposableLambdas.addFriendIcon,
            ComposableLambdas.addFriendLabel
        )
    }
}

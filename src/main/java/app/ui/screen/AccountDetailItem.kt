package app.ui.screen

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.ui.components.Card
import com.brinorex.wxkids.data.model.UserInfo

/**
 * A [Card] for an account entry on the account detail screen.
 *
 * The composable wraps [AccountNicknameRow] inside a themed [Card]
 * that spans 94% of the available scroll-list width.
 *
 * @property info the [UserInfo] snapshot to display
 */
internal class AccountDetailItem(val info: UserInfo) {
    /**
     * Renders the detail card for one account entry.
     *
     * @param columnScope the [ScalingLazyListItemScope] context
     */
    @Composable
    operator fun invoke(columnScope: ScalingLazyListItemScope) {
        // The 0.94 width fraction leaves a small side margin in the scroll list, and the 1.dp
        // vertical padding keeps neighbouring cards from touching.
        Card(
            modifier = Modifier.fillMaxWidth(0.94f).padding(vertical = 1.dp),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 10.dp),
        ) { with(AccountNicknameRow(info)) { invoke() } }
    }
}

/*
 * Settings list item that wraps StorageSyncCardContent in an ActionButtons.SettingsCard at 94
 * percent width, with 14 dp horizontal and 12 dp vertical content padding. Both captured
 * MutableState holders are passed on as the same objects, so the card content shares them with
 * whoever created this item.
 */
package app.ui.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.data.repo.ChatSettingsState
import app.ui.components.ActionButtons

internal class StorageSyncItemLambda(
    private val firstState: MutableState<Boolean>,
    private val secondState: MutableState<ChatSettingsState>,
) : @Composable ScalingLazyListItemScope.() -> Unit {
    @Composable
    override fun ScalingLazyListItemScope.invoke() {
        ActionButtons.SettingsCard(Modifier.fillMaxWidth(0.94f), contentPadding = PaddingValues(horizontal = 14.dp, vertical = 12.dp)) {
            StorageSyncCardContent(firstState, secondState)
        }
    }
}

/*
 * Renders one row of a scaling lazy conversation list. It looks up the item by index, gets an
 * entrance modifier keyed on that index, and draws a pill card whose primary and secondary actions
 * wrap the given callbacks together with the item.
 */
package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.ui.components.MotionComponents
import com.brinorex.wxkids.data.model.ConversationItem

internal class ConversationListItemLambda(
    private val items: List<ConversationItem>,
    private val enabled: Boolean,
    private val onPrimaryAction: ClickCallback<ConversationItem>,
    private val onSecondaryAction: ClickCallback<ConversationItem>,
    private val timeMillis: Long
) {

    @Composable
    operator fun ScalingLazyListItemScope.invoke(i: Int) {
        // The index must lie within items, or this throws.
        val item = items[i]
        val itemModifier = MotionComponents.rememberItemEntrance(index = i, enabled = enabled)
        ConversationPillCard(
            item = item,
            onPrimaryAction = remember(onPrimaryAction, item) { ConversationActionLambda(onPrimaryAction, item, 0) },
            modifier = itemModifier,
            onSecondaryAction = remember(onSecondaryAction, item) { ConversationActionLambda(onSecondaryAction, item, 1) },
            timeMillis = timeMillis
        )
    }
}

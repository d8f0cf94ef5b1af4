/*
 * Shows two equal-width tabs side by side inside a scaling lazy list item. The chosen tab is
 * stored as an index in a MutableIntState owned by the caller, so the caller reads that index
 * back.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope

@Composable
internal fun ScalingLazyListItemScope.CloudEmojiTabs(selectedTab: MutableIntState) {
    Row(
        modifier = Modifier
            .fillMaxWidth(0.94f)
            .padding(bottom = 2.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Tab 0 and tab 1 each highlight when the state holds their index, and tapping writes that
        // index back. Any other stored value leaves both tabs unselected.
        InlineMiniTab("我的表情", selectedTab.intValue == 0, { selectedTab.intValue = 0 }, Modifier.weight(1f))
        InlineMiniTab("微信表情", selectedTab.intValue == 1, { selectedTab.intValue = 1 }, Modifier.weight(1f))
    }
}

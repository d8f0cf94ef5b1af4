/*
 * Shows the emoji picker's two-tab row, sharing one mutable index with its caller. Each tab counts
 * as selected when the index equals its number, 0 or 1, and a tap writes that number back.
 */
package app.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope

private class EmojiPickerRowContent(
    private val tabIndex: MutableIntState
) {
    @Composable
    operator fun ScalingLazyListItemScope.invoke() {
        Row(
            modifier = Modifier
                .fillMaxWidth(0.94f)
                .padding(bottom = 2.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Both tabs take weight 1, so they split the 94% width equally after the 6 dp gap.
            // Each remembered click lambda keeps the tabIndex it captured on first composition
            // across recompositions.
            TabButton(
                label = "我的表情",
                selected = tabIndex.intValue == 0,
                onSelect = remember { { tabIndex.intValue = 0 } },
                modifier = Modifier.weight(1f)
            )
            TabButton(
                label = "微信表情",
                selected = tabIndex.intValue == 1,
                onSelect = remember { { tabIndex.intValue = 1 } },
                modifier = Modifier.weight(1f)
            )
        }
    }
}

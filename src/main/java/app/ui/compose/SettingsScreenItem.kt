/*
 * Supplies a blank 12 dp vertical gap that can be placed as an item in a scaling lazy list,
 * separating the entries on either side of it.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope

@Composable
internal fun ScalingLazyListItemScope.SettingsSpacerItem() {
    Spacer(Modifier.height(12.dp))
}

/*
 * Supplies a fixed 12 dp vertical spacer inside a scaling lazy list item; it takes no parameters
 * and draws nothing else.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope

@Composable
fun ScalingLazyListItemScope.SettingsItemContent() {
    Spacer(modifier = Modifier.height(12.dp))
}

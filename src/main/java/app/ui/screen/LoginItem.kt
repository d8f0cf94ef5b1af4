/*
 * Adds a plain 8 dp vertical gap as an item in a Wear scaling lazy list and draws nothing else.
 */
package app.ui.screen

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.ui.unit.dp

@Composable
internal fun ScalingLazyListItemScope.LoginItem() {
    Spacer(Modifier.height(8.dp))
}

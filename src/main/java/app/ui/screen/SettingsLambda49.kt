/*
 * Lazy-list item that adds a fixed 12 dp vertical gap between settings rows.
 */
package app.ui.screen

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope

val SettingsLambda49: @Composable ScalingLazyListItemScope.() -> Unit = {
    Spacer(Modifier.height(12.dp))
}

/*
 * Item content for a wear ScalingLazyColumn that adds only a spacer, calling
 * ComposeHelpers.spacerHeight with 12 and an empty Modifier.
 */
package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.chat.ui.ComposeHelpers

internal object ImagePickerItemLambda : @Composable ScalingLazyListItemScope.() -> Unit {
    @Composable
    override fun ScalingLazyListItemScope.invoke() {
        ComposeHelpers.spacerHeight(12, Modifier)
    }
}

package app.ui.screen

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.ui.ComposeUtils

@Composable
private fun ScalingLazyListItemScope.LoginItem() {
    // Adds an 8-unit vertical gap as a list item.
    ComposeUtils.addHeightSpacer(8f, Modifier)
}

package app.ui.screen

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.ui.ComposeUtils

/** Fixed-height spacer item in the settings list */
val settingsListItemInstance:
    @Composable ScalingLazyListItemScope.() -> Unit = {
    ComposeUtils.addHeightSpacer(12, Modifier)
}

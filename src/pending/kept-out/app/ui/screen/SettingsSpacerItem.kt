/*
 * Adds a fixed vertical spacer with height value 12 as a scaling lazy list item, through
 * ComposeUtils.addHeightSpacer with a plain Modifier.
 */
package app.ui.screen

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.ui.ComposeUtils

internal object SettingsSpacerItem {
    @Composable
    operator fun invoke(scope: ScalingLazyListItemScope) {
        ComposeUtils.addHeightSpacer(12, Modifier)
    }
}

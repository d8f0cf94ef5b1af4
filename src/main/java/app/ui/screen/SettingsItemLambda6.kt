/*
 * Adds a 12dp vertical gap as a scaling-lazy-list item; the item scope parameter only matches the
 * item-content signature and is not used.
 */
package app.ui.screen

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object SettingsItemLambda6 {
    @Composable
    operator fun invoke(scope: androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope) {
        Spacer(Modifier.height(12.dp))
    }
}

/*
 * Emits a fixed 8 dp vertical gap as an item of a Wear scaling lazy list, adding space between
 * neighbouring entries.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope

internal object LoginSpacerItem {
    @Composable
    operator fun invoke(scope: ScalingLazyListItemScope) {
        Spacer(Modifier.height(8.dp))
    }
}

/*
 * Supplies a fixed 12dp vertical gap as the content of one scaling lazy list item, through a
 * receiver-scoped invoke operator.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope

private object SettingsItemLambda4 {
    @Composable
    operator fun ScalingLazyListItemScope.invoke() {
        Spacer(Modifier.height(12.dp))
    }
}

/*
 * Supplies a fixed 12 dp square spacer that fills one item slot in a scaling lazy list.
 */
package app.ui.screen

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope

object ConversationScreenLambda1 {
    @Composable
    fun ScalingLazyListItemScope.Content() {
        Spacer(Modifier.size(12.dp))
    }
}

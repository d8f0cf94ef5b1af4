/*
 * Wraps the keep-alive content in a settings card as one scaling lazy list item, at 94% width with
 * 14dp horizontal and 12dp vertical padding, and passes the held MutableState through to
 * KeepAliveSubContent.
 */
package app.ui.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.ui.components.SettingsCard

internal class KeepAliveItemLambda(
    val state: MutableState<Boolean>
) {
    @Composable
    operator fun ScalingLazyListItemScope.invoke() {
        SettingsCard(Modifier.fillMaxWidth(0.94f), contentPadding = PaddingValues(horizontal = 14.dp, vertical = 12.dp), content = {
            KeepAliveSubContent(state)
        })
    }
}

/*
 * Places LoginNoticeContent inside a settings card at 94% of the available width, as the content
 * of one scaling lazy list item.
 */
package app.ui.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.ui.components.SettingsCard

private object LoginDividerItemLambda {
    @Composable
    operator fun ScalingLazyListItemScope.invoke() {
        SettingsCard(Modifier.fillMaxWidth(0.94f)) {
            LoginNoticeContent()
        }
    }
}

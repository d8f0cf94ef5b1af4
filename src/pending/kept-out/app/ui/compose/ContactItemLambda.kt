/*
 * Renders one contact row in a scaling lazy list by passing the held title, icon callback,
 * subtitle and click handler to ContactItem at 96% of the available width.
 */
package app.ui.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.ui.components.ContactItem

private class ContactItemLambda(
    val title: String,
    val icon: (String) -> Unit,
    val subtitle: String,
    val onClick: () -> Unit
) {
    @Composable
    operator fun ScalingLazyListItemScope.invoke() {
        ContactItem(title, icon, subtitle, onClick, Modifier.fillMaxWidth(0.96f))
    }
}

/*
 * Renders the chat-settings pill button in a Wear scaling list. A click runs a NavigateLambda that
 * wraps the supplied navigation callback with the constant 5. The button's icons come from
 * ChatSettingsStrings.
 */
package app.ui.screen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.ui.components.PillButton
import app.ui.components.TinySpacing

internal class ChatSettingsItem(private val onNavigate: (Any?) -> Unit) {

    @Composable
    operator fun ScalingLazyListItemScope.invoke() {
        // The property is copied to a local so the same value is captured by the lambda and used
        // as the remember key.
        val onNavigate = this@ChatSettingsItem.onNavigate
        PillButton(
            text = "\u804a\u5929\u8bbe\u7f6e",
            onClick = remember(onNavigate) { NavigateLambda(onNavigate, 5) },
            modifier = Modifier.fillMaxWidth(0.94f)
                .padding(horizontal = 0.dp, vertical = TinySpacing),
            leadingIcon = ChatSettingsStrings.leadingIcon,
            trailingIcon = ChatSettingsStrings.trailingIcon
        )
    }
}

/*
 * Renders the clear-chat-history pill row in a Wear scaling list. Its label is a fixed string, its
 * accent is the palette's lighter error color, and a click runs a StateSetter over the given
 * nullable Boolean state with the constant 15.
 */
package app.ui.screen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.theme.ColorPalette
import app.ui.StateSetter
import app.ui.components.PillRow
import app.ui.components.TinySpacing

class ClearChatHistoryItem(private val state: MutableState<Boolean?>) {
    @Composable
    operator fun ScalingLazyListItemScope.invoke() {
        PillRow(
            primary = "\u6e05\u7a7a\u804a\u5929\u8bb0\u5f55",
            onClick = remember { StateSetter(state, 15) },
            modifier = Modifier.fillMaxWidth(0.94f)
                .padding(horizontal = 0.dp, vertical = TinySpacing),
            icon = ChatDetailIcons.clearHistoryIcon,
            boldAccent = ColorPalette.errorLight
        )
    }
}

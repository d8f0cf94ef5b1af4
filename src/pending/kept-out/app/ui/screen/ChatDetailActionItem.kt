/*
 * Renders one pill row for a Wear scaling list that shows a leave-or-delete action for a chat. The
 * label is one of two fixed strings, chosen by isGroup. A click runs a StateSetter built from the
 * shared pendingAction state and the constant 16. The row uses the palette's error colors for its
 * bold accent and trailing content, and the same icon in both cases.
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

internal class ChatDetailActionItem(
    private val isGroup: Boolean,
    private val pendingAction: MutableState<Any?>
) {

    @Composable
    operator fun ScalingLazyListItemScope.invoke() {
        PillRow(
            primary = if (this@ChatDetailActionItem.isGroup) "\u9000\u51fa\u7fa4\u804a" else "\u5220\u9664\u8054\u7cfb\u4eba",
            onClick = remember {
                StateSetter(
                    this@ChatDetailActionItem.pendingAction,
                    16
                )
            },
            modifier = Modifier.fillMaxWidth(0.94f)
                .padding(horizontal = 0.dp, vertical = TinySpacing),
            icon = ChatDetailIcons.leaveOrDeleteIcon,
            boldAccent = ColorPalette.errorDark,
            trailingColor = ColorPalette.error
        )
    }


}

/*
 * Shows a centred, secondary-coloured caption; it extends the scaling lazy list item scope, so it
 * can only be placed as an item of such a list.
 */
package app.ui.screen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.material.Text
import app.theme.ColorPalette
import app.theme.FontSizes

@Composable
fun ScalingLazyListItemScope.SharedChatRecordTextItem() {
    // The width is 94% of the item, and only vertical padding is set: 8dp above the text and 24dp
    // below it.
    Text("聊天记录来自分享，转发请在手机上操作", modifier = Modifier.fillMaxWidth(0.94f)
        .padding(start = 0.dp, top = 8.dp, end = 0.dp, bottom = 24.dp),
        color = ColorPalette.secondary, fontSize = FontSizes.captionSize,
        textAlign = TextAlign.Center)
}

/*
 * Builds the body of a card for one shared chat record: a small round avatar on the left and,
 * beside it, the sender name and an optional timestamp above the message text. The returned lambda
 * runs in a ColumnScope supplied by the caller and reads only the given SharedChatRecordItem,
 * keeping no state of its own.
 */
package app.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Text
import app.theme.ColorPalette
import app.theme.FontSizes
import app.voice2.format
import app.ui.components.EmojiText
import com.brinorex.wxkids.data.model.SharedChatRecordItem

internal fun RecordMessageCardContent(item: SharedChatRecordItem): @Composable ColumnScope.() -> Unit = {
    Row(verticalAlignment = Alignment.Top) {
        // Round avatar showing the sender's first character, or a group marker for a blank sender
        Box(
            modifier = Modifier
                .size(24.dp)
                .clip(CircleShape)
                .background(ColorPalette.onPrimary),
            contentAlignment = Alignment.Center
        ) {
            // take(1) gives an empty string for an empty sender, and isBlank treats that as blank,
            // so an empty sender gets the same fallback as one made only of spaces.
            val shortSender = item.sender.take(1)
            // The sender label below uses the same isBlank test, so the avatar and the name
            // switch to their fallbacks together.
            val avatarText = if (shortSender.isBlank()) "\u7fa4" else shortSender
            Text(
                text = avatarText,
                color = ColorPalette.primary,
                fontSize = 9.5.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1
            )
        }
        Spacer(modifier = Modifier.width(8.dp))
        // The weight gives this column all the row width left after the 24dp avatar and the 8dp
        // spacer, so long text wraps here instead of pushing the avatar aside.
        Column(modifier = Modifier.weight(1f)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                val sender = item.sender
                // Weight with fill = false lets a long name shrink and end in an ellipsis so the
                // timestamp keeps its room. A short name keeps its natural width, and the time
                // sits right after it.
                EmojiText(
                    text = if (sender.isBlank()) "群成员" else sender,
                    color = ColorPalette.primary,
                    fontSize = 9.5.sp,
                    lineHeight = FontSizes.bodySize,
                    modifier = Modifier.weight(1f, fill = false),
                    fontWeight = FontWeight.Medium,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                Spacer(modifier = Modifier.width(5.dp))
                // A time of zero or below is treated as unknown, and the timestamp is left out
                // entirely.
                if (item.timeMs > 0L) {
                    Text(
                        text = format(item.timeMs, "M/d HH:mm"),
                        color = ColorPalette.secondary,
                        fontSize = 8.sp,
                        maxLines = 1
                    )
                }
            }
            Spacer(modifier = Modifier.height(2.dp))
            // No maxLines is set, so the message text wraps over as many lines as it needs.
            EmojiText(
                text = item.content,
                color = Color.White,
                fontSize = 10.5.sp,
                lineHeight = 14.sp
            )
        }
    }
}

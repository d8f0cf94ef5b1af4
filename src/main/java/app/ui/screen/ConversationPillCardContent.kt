/*
 * Lays out the secondary line of a conversation pill as one vertically centred row: optional
 * member count, pin icon, mute icon, then subtitle, always in that order.
 */
package app.ui.screen

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Text
import com.brinorex.wxkids.data.model.ConversationItem
import app.ui.components.VectorIcons
import app.theme.ColorPalette
import app.theme.FontSizes

/**
 * Row of a conversation pill: member count, pin and mute icons, then the subtitle.
 */
internal class ConversationPillCardContent(
    private val conversation: ConversationItem,
    private val subtitle: String,
) {

    @Composable
    fun content() {
        androidx.compose.foundation.layout.Row(
                verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
            ) {
                // The count appears in parentheses only when it is positive, so 3 renders as
                // "(3)"; zero hides both the count and its gap.
                if (conversation.memberCount > 0) {
                    Text(text = "(${conversation.memberCount})", color = ColorPalette.secondary, fontSize = 8.5.sp, maxLines = 1)
                    Spacer(Modifier.width(3.dp))
                }
                // Each optional element brings its own trailing spacer, so a hidden element leaves
                // no stray gap in the row.
                if (conversation.isTop) {
                    VectorIcons.pinVectorIcon(tint = ColorPalette.primary, modifier = Modifier.size(9.dp))
                    Spacer(Modifier.width(3.dp))
                }
                if (conversation.isMute) {
                    VectorIcons.muteVectorIcon(tint = ColorPalette.secondary, modifier = Modifier.size(9.dp))
                    // The mute icon is followed by a 4dp gap, a little wider than the 3dp used
                    // after the other elements.
                    Spacer(Modifier.width(4.dp))
                }
                // A blank or whitespace-only subtitle is skipped entirely, and maxLines keeps a
                // long one to a single line.
                if (!subtitle.isBlank()) {
                    Text(text = subtitle, color = ColorPalette.secondary, fontSize = FontSizes.captionSize, maxLines = 1)
                }
            }
        
    }
}

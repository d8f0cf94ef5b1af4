/*
 * Shows a conversation item's last message digest as a single line of emoji-capable text in the
 * onSecondary color at label size. Text that runs past the width is cut off with an ellipsis.
 */
package app.ui.screen

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow
import app.theme.ColorPalette
import app.theme.FontSizes
import app.ui.components.EmojiText
import com.brinorex.wxkids.data.model.ConversationItem

internal class ConversationPillCardContent2(
    private val item: ConversationItem
) {
    @Composable
    operator fun invoke() {
        val digest = item.lastMsgDigest
        // A blank digest, whether empty or only whitespace, is replaced by fixed placeholder text,
        // so the line never renders empty.
        EmojiText(
            text = if (digest.isBlank()) "暂无新消息" else digest,
            color = ColorPalette.onSecondary,
            fontSize = FontSizes.labelSize,
            lineHeight = FontSizes.labelLineHeight,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}

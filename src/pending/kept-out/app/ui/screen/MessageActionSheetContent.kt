/*
 * Renders a message action sheet inside a BoxWithConstraints: a rounded surface card holding a
 * scrolling column with a heading, a two-line preview of the message and a stack of buttons. Each
 * optional action is a nullable constructor value and gets a button only when it is non-null. The
 * delete and cancel buttons are always present. Buttons appear in a fixed order: quote, copy,
 * to-text, save sticker, save album, delete, recall, cancel. The caller owns the ScrollState, so
 * the scroll position outlives this object.
 */
package app.ui.screen

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.wear.compose.material.Text
import app.theme.ColorPalette
import app.theme.CornerShapes
import app.theme.FontSizes
import app.ui.ActionLambda
import app.ui.components.EmojiText
import app.ui.components.rotaryScrollable
import com.brinorex.wxkids.data.model.ChatMessage
import com.brinorex.wxkids.data.model.digestText

/**
 * Every constructor value is read only in invoke. Passing null for an optional action removes its
 * button, and the column closes up the space.
 */
internal class MessageActionSheetContent(
    private val scrollState: ScrollState,
    private val message: ChatMessage,
    private val quoteAction: ChatMessageSenderAction?,
    private val copyAction: (() -> Unit)?,
    private val toTextAction: (() -> Unit)?,
    private val saveStickerAction: SaveEmojiAction?,
    private val saveAlbumAction: SaveEmojiAction?,
    private val deleteAction: ActionLambda,
    private val recallAction: (() -> Unit)?,
    private val cancelAction: () -> Unit,
) : @Composable BoxWithConstraintsScope.() -> Unit {
    /**
     * The receiver of the extension function type becomes the first parameter here, so the scope
     * supplies maxHeight for sizing the card.
     */
    @Composable
    override fun invoke(scope: BoxWithConstraintsScope) {
        // The card is 90% of the available width and at most 92% of the box's maximum height. For
        // example, a 200dp max height caps the card at 184dp, and taller content then scrolls
        // inside it.
        Column(
            modifier = Modifier
                .fillMaxWidth(fraction = 0.9f)
                .heightIn(max = scope.maxHeight * 0.92f)
                .clip(shape = CornerShapes.cornerShapeMedium)
                .background(color = ColorPalette.surface),
            verticalArrangement = Arrangement.Top
        ) {
            Modifier.rotaryScrollable(scrollState)
            // Padding comes after verticalScroll, so the 14dp and 12dp insets scroll along with
            // the content instead of staying fixed at the card's edges.
            Column(
                modifier = Modifier
                    .verticalScroll(state = scrollState)
                    .padding(horizontal = 14.dp, vertical = 12.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = "消息操作",
                    color = Color.White,
                    fontSize = FontSizes.tinySize,
                    fontWeight = FontWeight.Bold,
                )
                Spacer(modifier = Modifier.height(5.dp))
                // Message type 34 is a voice message: show its duration instead of a digest
                val s =
                    if (message.msgType == 34) "[语音] " + message.voiceDurationSec + "\""
                    else {
                        // When the digest is blank, the raw content is shown instead, so the
                        // preview does not end up empty just because no digest exists.
                        val s2 = message.digestText()
                        if (s2.isBlank()) message.content else s2
                    }
                // The preview is limited to two centred lines at 94% of the column width, and
                // longer text ends in an ellipsis.
                EmojiText(
                    text = s,
                    textColor = ColorPalette.onSecondary,
                    size = FontSizes.labelSize,
                    emojiSize = FontSizes.bodyTextSize,
                    modifier = Modifier.fillMaxWidth(fraction = 0.94f),
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(10.dp))
                // Each optional button is followed by its own 6dp spacer, so the delete button
                // always sits 6dp below whichever optional button is shown last, or 10dp below the
                // preview if none are shown.
                if (quoteAction != null) {
                    MessageActionButton(
                        title = "引用消息",
                        textColor = ColorPalette.onPrimary,
                        backgroundColor = ColorPalette.primary,
                        action = quoteAction
                    )
                    Spacer(modifier = Modifier.height(6.dp))
                }
                if (copyAction != null) {
                    MessageActionButton(
                        title = "复制",
                        textColor = ColorPalette.onPrimary,
                        backgroundColor = ColorPalette.primary,
                        action = copyAction
                    )
                    Spacer(modifier = Modifier.height(6.dp))
                }
                if (toTextAction != null) {
                    MessageActionButton(
                        title = "转文字",
                        textColor = ColorPalette.onPrimary,
                        backgroundColor = ColorPalette.primary,
                        action = toTextAction
                    )
                    Spacer(modifier = Modifier.height(6.dp))
                }
                if (saveStickerAction != null) {
                    MessageActionButton(
                        title = "保存到表情包",
                        textColor = ColorPalette.onPrimary,
                        backgroundColor = ColorPalette.primary,
                        action = saveStickerAction
                    )
                    Spacer(modifier = Modifier.height(6.dp))
                }
                if (saveAlbumAction != null) {
                    MessageActionButton(
                        title = "保存到相册",
                        textColor = ColorPalette.onPrimary,
                        backgroundColor = ColorPalette.primary,
                        action = saveAlbumAction
                    )
                    Spacer(modifier = Modifier.height(6.dp))
                }
                // The delete button is always shown, uses the light error colour and has no
                // trailing spacer, which leaves the gap after it to the next button.
                MessageActionButton(
                    title = "删除本地消息",
                    textColor = ColorPalette.onPrimary,
                    backgroundColor = ColorPalette.errorLight,
                    action = deleteAction
                )
                // The spacer here comes before the recall button, so the gap below delete appears
                // only when recall is present, and the spacer at the cancel button supplies the
                // gap otherwise.
                if (recallAction != null) {
                    Spacer(modifier = Modifier.height(6.dp))
                    MessageActionButton(
                        title = "撤回",
                        textColor = ColorPalette.errorDark,
                        backgroundColor = ColorPalette.error,
                        action = recallAction
                    )
                }
                Spacer(modifier = Modifier.height(6.dp))
                // The cancel button is always last, in the secondary colour, and calls
                // cancelAction as given.
                MessageActionButton(
                    title = "取消",
                    textColor = ColorPalette.onPrimary,
                    backgroundColor = ColorPalette.secondary,
                    action = cancelAction
                )
            }
        }
    }
}

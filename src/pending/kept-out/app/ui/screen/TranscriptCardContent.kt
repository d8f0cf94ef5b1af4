/*
 * Lays out the transcript card as a column that branches on the failed flag. When failed, it shows
 * the recognition message read-only and adds a retry button. Otherwise it shows an editable field
 * bound to inputText, plus a send button. Edits are not stored here: each change goes to
 * onTextChange, and the caller must pass the new text back as inputText. The focusRequester is
 * attached only while not failed, so the caller should request focus only in that state.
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
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.wear.compose.material.Text
import app.theme.ColorPalette
import app.theme.CornerShapes
import app.theme.FontSizes
import app.ui.components.Md3eButton

// Content of the transcript card: recognition result, editable text and the reply actions.
class TranscriptCardContent(
    val failed: Boolean,
    val recognizedText: String?,
    val state: () -> Unit,
    val durationSeconds: Int,
    val inputText: String,
    val focusRequester: FocusRequester,
    val onTextChange: (String) -> Unit,
    val onRetry: () -> Unit,
    val onVoice: () -> Unit,
    val onRecord: () -> Unit
) {
    /**
     * The header row, body and action row stack top to bottom, and the body and the retry button
     * both switch on the same failed flag.
     */
    @Composable
    operator fun invoke(scope: ColumnScope) {
        Column(Modifier.fillMaxWidth()) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The label and its color change together, so the failure label uses the error
                // color and the success label uses the primary color.
                Text(
                    text = if (failed) "转文字失败" else "转文字结果",
                    color = if (failed) ColorPalette.Error else ColorPalette.Primary,
                    fontSize = FontSizes.CaptionSize,
                    fontWeight = FontWeight.Bold
                )
                // The weighted spacer takes all leftover width, which pushes the duration label to
                // the right edge.
                Spacer(Modifier.weight(1f))
                // A zero or negative duration hides the label entirely, while 12 renders as "12s".
                if (durationSeconds > 0) {
                    Text(
                        text = "${durationSeconds}s",
                        color = ColorPalette.TextSecondary,
                        fontSize = FontSizes.CaptionSize
                    )
                }
            }
            Spacer(Modifier.height(6.dp))
            if (failed) {
                // Only a null recognizedText falls back to the fixed hint; any non-null string,
                // even an empty one, is shown as is.
                Text(
                    text = recognizedText ?: "识别失败，可以直接发语音或重试",
                    color = ColorPalette.OnSecondary,
                    fontSize = FontSizes.TinySize,
                    lineHeight = FontSizes.LineHeight
                )
            } else {
                // The minimum height keeps the box from collapsing while the text is empty, and it
                // grows as text is added.
                Box(
                    Modifier
                        .fillMaxWidth()
                        .heightIn(min = 56.dp)
                        .clip(CornerShapes.Medium)
                        .background(ColorPalette.FieldBackground)
                        .padding(horizontal = 10.dp, vertical = 8.dp)
                ) {
                    // Placeholder shown while the editable text is empty
                    if (inputText.isEmpty()) {
                        // The placeholder and the field both sit at the box's top-start; the field
                        // is drawn after the placeholder, so its cursor appears over the hint.
                        Text(
                            text = "识别结果为空，可直接输入",
                            color = ColorPalette.TextSecondary,
                            fontSize = FontSizes.TinySize
                        )
                    }
                    // The field is controlled: it always shows inputText, so typing appears only
                    // once the caller feeds the changed value back. Beyond five lines the field
                    // scrolls instead of growing.
                    BasicTextField(
                        value = inputText,
                        onValueChange = onTextChange,
                        modifier = Modifier
                            .fillMaxWidth()
                            .focusRequester(focusRequester),
                        textStyle = TextStyle(
                            color = Color.White,
                            fontSize = FontSizes.BodySize,
                            lineHeight = FontSizes.LineHeight
                        ),
                        maxLines = 5,
                        cursorBrush = SolidColor(ColorPalette.Primary)
                    )
                }
                Spacer(Modifier.height(8.dp))
                // The state lambda is handed to the send button alongside the send-text label.
                Md3eButton("发送文字", state, Modifier.fillMaxWidth())
            }
            Spacer(Modifier.height(8.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                // On failure the row holds three buttons with retry first; otherwise it holds two,
                // spaced 6 dp apart.
                if (failed) {
                    ReplyActionButton("重试识别", ColorPalette.Primary, onRetry)
                }
                ReplyActionButton("发语音", Color.White, onVoice)
                ReplyActionButton("重录", ColorPalette.TextSecondary, onRecord)
            }
        }
    }
}

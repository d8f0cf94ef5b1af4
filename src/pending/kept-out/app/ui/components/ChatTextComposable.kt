/*
 * Captures the full argument list for one AppText call and replays it unchanged each time invoke
 * runs inside a composition, so the text element can be set up in one place and emitted later.
 */
package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import app.functions.ClickCallback

class ChatTextComposable(
    private val text: String,
    private val color: Long,
    private val backgroundColor: Long,
    private val shadowColor: Long,
    private val modifier: Modifier,
    private val fontWeight: FontWeight?,
    private val fontStyle: Int,
    private val textAlign: Int,
    private val maxLines: Int,
    private val onClick: ClickCallback,
) {
    @Composable
    operator fun invoke() {
        // Colours arrive as Long values, and font style and alignment as Int codes. They pass
        // through without conversion, so they must already be in the form AppText takes.
        AppText(
            text = text,
            color = color,
            backgroundColor = backgroundColor,
            shadowColor = shadowColor,
            modifier = modifier,
            fontWeight = fontWeight,
            fontStyle = fontStyle,
            textAlign = textAlign,
            maxLines = maxLines,
            onClick = onClick,
        )
    }
}

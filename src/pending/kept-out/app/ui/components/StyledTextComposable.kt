/*
 * Stores every argument of an EmojiText call so the call can be replayed later as a parameterless
 * composable; invoke passes them through in the order the fields are declared. Since invoke is
 * @Composable, it can only be called during composition.
 */
package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit

class StyledTextComposable(
    private val text: String,
    private val color: Color,
    private val letterSpacing: TextUnit,
    private val fontSize: TextUnit,
    private val modifier: Modifier,
    private val fontWeight: FontWeight,
    private val minLines: Int,
    private val maxLines: Int,
    private val overflow: Int,
    private val onTextLayout: (TextLayoutResult) -> Unit,
) {
    @Composable
    operator fun invoke() {
        EmojiText(
            text, color, letterSpacing, fontSize,
            modifier, fontWeight, minLines,
            maxLines, overflow, onTextLayout,
        )
    }
}

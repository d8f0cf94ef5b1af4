/*
 * A composable callable that renders one text value with the given modifier, through one of three
 * views chosen by kind: 0, 1, or any other value.
 */
package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.screen.durationBadge
import app.voice2.AsyncAnimatedStickerView

private class DispatchLambda3(
    private val kind: Int,
    private val text: String,
    private val modifier: Modifier,
    private val flags: Int
) {
    @Composable
    operator fun invoke() {
        // Values other than 0 and 1, negatives included, fall through to AsyncAnimatedStickerView.
        when (kind) {
            0 -> animatedGifOrStickerView(text, modifier)
            1 -> durationBadge(text, modifier)
            else -> AsyncAnimatedStickerView(text, modifier)
        }
    }
}

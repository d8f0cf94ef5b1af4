/*
 * Builds crash card column content: error-coloured small text, 3 lines collapsed or 20 expanded,
 * with an ellipsis past the limit.
 */
package app.ui.screen

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.style.TextOverflow
import androidx.wear.compose.material.Text
import app.theme.ColorPalette
import app.theme.FontSizes

/**
 * expandedState is read inside the lambda, so toggling it recomposes the text with the new line
 * limit.
 */
internal fun CrashCardTextLambda(
    expandedState: MutableState<Boolean>,
    text: String
): @Composable ColumnScope.() -> Unit = {
    Text(text = text,
        color = ColorPalette.error,
        fontSize = FontSizes.tinySize,
        lineHeight = FontSizes.headlineSize,
        overflow = TextOverflow.Ellipsis,
        maxLines = if ((expandedState.value)) 20 else 3)
}

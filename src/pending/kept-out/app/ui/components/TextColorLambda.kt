/*
 * Stores a status pill's text, modifier, colors and flags; invoke renders StatusPill with them
 * unchanged.
 */
package app.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class TextColorLambda(
    val text: String,
    val modifier: Modifier,
    val color: Long,
    val contentColor: Long,
    val flags: Int,
) {

    @Composable
    operator fun invoke() {
        StatusPill(text, modifier, color, contentColor, flags)
    }
}

/*
 * Captures every argument of an ItemRow call, so the row can be passed around as a no-argument
 * composable lambda and drawn later by invoking it. invoke forwards each field unchanged under the
 * same parameter name, so a new ItemRow parameter needs a matching constructor field here.
 */
package app.ui.screen

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import app.kernel.functions.ValueCallback
import app.kernel.functions.VoidAction

class ItemRowContent(
    private val text: String,
    private val color: Color,
    private val subtitle: String,
    private val maxLines: Int,
    private val label: String,
    private val count: Int,
    private val contentSlot: ValueCallback,
    private val leadingSlot: VoidAction,
    private val trailingSlot: VoidAction,
    private val modifier: Modifier,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ItemRow(
            text = text,
            color = color,
            subtitle = subtitle,
            maxLines = maxLines,
            label = label,
            count = count,
            contentSlot = contentSlot,
            leadingSlot = leadingSlot,
            trailingSlot = trailingSlot,
            modifier = modifier,
        )
    }
}

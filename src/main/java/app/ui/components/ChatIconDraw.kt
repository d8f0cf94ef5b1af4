/*
 * Draws an outlined rounded rectangle with a short vertical stem under its middle and a horizontal
 * base line across the stem's foot. All positions are fractions of the canvas size, so the icon
 * scales with its bounds, while stroke widths and corner radii stay fixed in dp.
 */
package app.ui.components

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

internal class ChatIconDraw(
    private val color: Color,
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        val stroke = with(scope) { 1.6.dp.toPx() }
        val w = scope.size.width
        val h = scope.size.height
        // The box spans x 0.16 to 0.84 and y 0.2 to 0.72; on a 50 px canvas that is 8 to 42 px
        // wide and 10 to 36 px tall.
        scope.drawRoundRect(
            color = color,
            topLeft = Offset(w * 0.16f, h * 0.2f),
            size = Size(w * 0.68f, h * 0.52f),
            cornerRadius = CornerRadius(with(scope) { 2.dp.toPx() }, with(scope) { 2.dp.toPx() }),
            style = Stroke(width = stroke),
        )
        // The stem starts exactly at the box's bottom edge (0.72) and ends on the base line's y
        // (0.84), so the three strokes join.
        scope.drawLine(
            color = color,
            start = Offset(w * 0.5f, h * 0.72f),
            end = Offset(w * 0.5f, h * 0.84f),
            strokeWidth = stroke,
            cap = StrokeCap.Round,
        )
        scope.drawLine(
            color = color,
            start = Offset(w * 0.34f, h * 0.84f),
            end = Offset(w * 0.66f, h * 0.84f),
            strokeWidth = stroke,
            cap = StrokeCap.Round,
        )
    }
}

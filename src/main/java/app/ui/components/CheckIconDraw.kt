/*
 * Draws a downward arrow over a horizontal base line: a chevron path, a vertical shaft and a wide
 * bottom stroke, all in one color. Coordinates are fractions of the canvas width and height, and
 * stroke width is fixed in dp.
 */
package app.ui.components

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

internal class CheckIconDraw(
    private val color: Color,
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        val stroke = with(scope) { 1.8.dp.toPx() }
        val w = scope.size.width
        val h = scope.size.height
        // The chevron's tip sits at y 0.66, just below where the shaft ends at 0.64, so the
        // rounded caps and joins merge into a single point.
        val path = Path().apply {
            moveTo(w * 0.28f, h * 0.44f)
            lineTo(w * 0.5f, h * 0.66f)
            lineTo(w * 0.72f, h * 0.44f)
        }
        scope.drawPath(
            path = path,
            color = color,
            style = Stroke(width = stroke, cap = StrokeCap.Round, join = StrokeJoin.Round),
        )
        scope.drawLine(
            color = color,
            start = Offset(w * 0.5f, h * 0.16f),
            end = Offset(w * 0.5f, h * 0.64f),
            strokeWidth = stroke,
            cap = StrokeCap.Round,
        )
        // The base line is wider than the chevron (0.2 to 0.8 versus 0.28 to 0.72), so it extends
        // past both arms.
        scope.drawLine(
            color = color,
            start = Offset(w * 0.2f, h * 0.82f),
            end = Offset(w * 0.8f, h * 0.82f),
            strokeWidth = stroke,
            cap = StrokeCap.Round,
        )
    }
}

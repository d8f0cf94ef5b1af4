/*
 * Draws a simple face: an outlined circle, two small filled dots in its upper half, and a curved
 * stroke below the center. Every feature is placed relative to the circle's radius, so the face
 * keeps its proportions on any canvas.
 */
package app.ui.components

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

internal class EyeIconDraw(
    private val color: Color,
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        val stroke = with(scope) { 1.6.dp.toPx() }
        // Subtracting a full stroke width keeps the outline inside the canvas; a 24 px square with
        // a 4 px stroke gives r = 8.
        val r = scope.size.minDimension / 2f - stroke
        val c = scope.center
        scope.drawCircle(color = color, radius = r, center = c, style = Stroke(width = stroke))
        val pupil = with(scope) { 1.2.dp.toPx() }
        scope.drawCircle(color = color, radius = pupil, center = Offset(c.x - r * 0.35f, c.y - r * 0.25f))
        scope.drawCircle(color = color, radius = pupil, center = Offset(c.x + r * 0.35f, c.y - r * 0.25f))
        val path = Path().apply {
            moveTo(c.x - r * 0.48f, c.y + r * 0.1f)
            // A quadratic curve's midpoint lies halfway to its control point, so the stroke dips
            // to c.y + 0.29r, below both ends at c.y + 0.1r.
            quadraticBezierTo(c.x, c.y + r * 0.1f + r * 0.38f, c.x + r * 0.48f, c.y + r * 0.1f)
        }
        scope.drawPath(
            path = path,
            color = color,
            style = Stroke(width = stroke, cap = StrokeCap.Round),
        )
    }
}

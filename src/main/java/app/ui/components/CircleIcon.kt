/*
 * Draws a filled circle in the upper right and a round-capped line from its lower-left edge toward
 * the bottom-left corner, placed by fractions of width and height.
 */
package app.ui.components

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.unit.dp

class CircleIcon(private val color: Color) : (DrawScope) -> Unit {
    override operator fun invoke(scope: DrawScope) {
        val w = scope.size.width
        val h = scope.size.height
        val circleR = w * 0.22f
        val cx = w * 0.66f
        val cy = h * 0.32f
        scope.drawCircle(
            color = color,
            radius = circleR,
            center = Offset(cx, cy),
            style = Fill,
        )
        // For 100×100: r = 22, centre (66, 32), line from (53.9, 44.1) to (22, 78).
        scope.drawLine(
            color = color,
            start = Offset(cx - circleR * 0.55f, cy + circleR * 0.55f),
            end = Offset(w * 0.22f, h * 0.78f),
            strokeWidth = with(scope) { 1.7.dp.toPx() },
            cap = StrokeCap.Round,
        )
    }
}

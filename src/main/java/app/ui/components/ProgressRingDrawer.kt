/*
 * Acts as a Compose draw callback that strokes a ring shifted up and left of the canvas centre,
 * then a round-capped line from the ring's lower right out to near the bottom right corner, both
 * 1.8 dp wide in the given colour.
 */
package app.ui.components

import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

// Draws a ring with a diagonal handle running from its lower right edge to the corner
class ProgressRingDrawer(val color: androidx.compose.ui.graphics.Color) : (DrawScope) -> Unit {
    override fun invoke(scope: androidx.compose.ui.graphics.drawscope.DrawScope) {
        var stroke = scope.run { 1.8.dp.toPx() }
        // The radius is 30% of the shorter side and the centre moves up and left by 5% of it, so a
        // 100x100 px canvas gives radius 30 px centred at (45, 45).
        val ringRadius = scope.size.minDimension * 0.3f
        val center = androidx.compose.ui.geometry.Offset(
            scope.center.x - scope.size.minDimension * 0.05f,
            scope.center.y - scope.size.minDimension * 0.05f
        )
        scope.drawCircle(
            color = color,
            radius = ringRadius,
            center = center,
            style = androidx.compose.ui.graphics.drawscope.Stroke(width = stroke)
        )
        // Stepping 0.72 of the radius along both axes lands about on the ring (0.72 times √2 is
        // about 1.02), so the line starts at the stroke: (66.6, 66.6) for that canvas, ending at
        // (86, 86).
        val iconStart = androidx.compose.ui.geometry.Offset(
            center.x + ringRadius * 0.72f,
            center.y + ringRadius * 0.72f
        )
        val iconEnd = androidx.compose.ui.geometry.Offset(
            scope.size.width * 0.86f,
            scope.size.height * 0.86f
        )
        scope.drawLine(
            color = color,
            start = iconStart,
            end = iconEnd,
            strokeWidth = stroke,
            cap = androidx.compose.ui.graphics.StrokeCap.Round
        )
    }
}

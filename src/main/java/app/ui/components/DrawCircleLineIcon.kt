/*
 * Draws a filled circle in the upper right and a rounded line from just inside its lower-left edge
 * down towards the lower left, all scaled from the scope's width and height.
 */
package app.ui.components

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.unit.dp
import app.functions.ClickCallback

class DrawCircleLineIcon(private val color: Color) : ClickCallback {
    override fun invoke(drawScope: Any): Any {
        val scope = drawScope as DrawScope
        val w = scope.size.width
        val h = scope.size.height
        val headRadius = w * 0.22f
        val headCenter = Offset(w * 0.66f, h * 0.32f)
        scope.drawCircle(color = color, radius = headRadius, center = headCenter, style = Fill)
        // For a 100×100 px scope: radius 22, centre (66, 32), line from (53.9, 44.1) to (22, 78).
        // The end x equals the radius, so it scales with width.
        scope.drawLine(
            color = color,
            start = Offset(headCenter.x - headRadius * 0.55f, headCenter.y + headRadius * 0.55f),
            end = Offset(headRadius * 1f, h * 0.78f),
            strokeWidth = scope.run { 1.7f.dp.toPx() },
            cap = StrokeCap.Round,
        )
        return Unit
    }
}

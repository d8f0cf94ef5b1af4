/*
 * Paints a static spinner glyph into a DrawScope: eight rounded spokes crossing a stroked ring,
 * plus a smaller stroked circle at the centre, all in one colour and a 1.6 dp line.
 */
package app.ui.components

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import kotlin.math.cos
import kotlin.math.sin

private class SpinnerDrawer2(
    private val color: Color,
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        val strokeWidth = with(scope) { 1.6f.dp.toPx() }
        // Both radii scale with the shorter side of the area; for a 40 px square the ring is 13.6
        // px and the dot 5.2 px.
        val ringRadius = scope.size.minDimension * 0.34f
        val dotRadius = scope.size.minDimension * 0.13f
        val spokeCount = 8
        // Spokes sit 45 degrees apart from the positive x axis, going clockwise because screen y
        // grows downward.
        repeat(spokeCount) { index ->
            val theta = (Math.PI * 2 / spokeCount) * index
            val dx = cos(theta).toFloat()
            val dy = sin(theta).toFloat()
            // Each spoke runs from 0.92 to 1.32 of the ring radius, crossing the ring: about 12.5
            // px to 18.0 px for a 13.6 px ring.
            val from = Offset(scope.center.x + dx * ringRadius * 0.92f, scope.center.y + dy * ringRadius * 0.92f)
            val to = Offset(scope.center.x + dx * ringRadius * 1.32f, scope.center.y + dy * ringRadius * 1.32f)
            scope.drawLine(
                color = color,
                start = from,
                end = to,
                strokeWidth = strokeWidth,
                cap = StrokeCap.Round,
            )
        }
        scope.drawCircle(color = color, radius = ringRadius, center = scope.center, style = Stroke(width = strokeWidth))
        scope.drawCircle(color = color, radius = dotRadius, center = scope.center, style = Stroke(width = strokeWidth))
    }
}

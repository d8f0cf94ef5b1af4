/*
 * Draws a round-capped stroked arc with a gap at its top and a vertical line running down through
 * that gap, all centred and scaled from the draw area's shorter side.
 */
package app.ui.components

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

class ArcIcon(private val color: Color) : (DrawScope) -> Unit {
    override operator fun invoke(scope: DrawScope) {
        val strokePx = with(scope) { 1.6f.dp.toPx() }
        // 36% of the shorter side: a 100×60 area gives r = 21.6.
        val r = scope.size.minDimension * 0.36f
        // Angles run clockwise from three o'clock, so starting at -60° and sweeping 300° leaves a
        // 60° gap centred on the top.
        val arcPath = Path().apply {
            addArc(
                Rect(
                    scope.center.x - r,
                    scope.center.y - r,
                    scope.center.x + r,
                    scope.center.y + r,
                ),
                startAngleDegrees = -60f,
                sweepAngleDegrees = 300f,
            )
        }
        scope.drawPath(
            path = arcPath,
            color = color,
            style = Stroke(width = strokePx, cap = StrokeCap.Round),
        )
        val px = scope.center.x
        scope.drawLine(
            color = color,
            start = Offset(px, scope.center.y - r * 1.1f),
            end = Offset(px, scope.center.y - r * 0.1f),
            strokeWidth = strokePx,
            cap = StrokeCap.Round,
        )
    }
}

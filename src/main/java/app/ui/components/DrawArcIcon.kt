/*
 * Draws a stroked ring, open at the top, centred in the draw scope, with a short vertical bar
 * dropping into the opening. All sizes come from the scope's smaller side, and invoke expects a
 * DrawScope and returns Unit.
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
import app.functions.ClickCallback

class DrawArcIcon(private val color: Color) : ClickCallback {
    override fun invoke(drawScope: Any): Any {
        val scope = drawScope as DrawScope
        val stroke = scope.run { 1.6f.dp.toPx() }
        // The ring radius is 0.36 of the smaller side; e.g. a 50×30 px scope gives a radius of
        // 10.8.
        val inset = scope.size.minDimension * 0.36f
        val arcPath = Path()
        val left = scope.center.x - inset
        val top = scope.center.y - inset
        val right = scope.center.x + inset
        val bottom = scope.center.y + inset
        // Angles run clockwise from three o'clock, so starting at -60° and sweeping 300° leaves a
        // 60° gap from -120° to -60°, centred straight up.
        arcPath.addArc(
            Rect(left, top, right, bottom),
            startAngleDegrees = -60f,
            sweepAngleDegrees = 300f,
        )
        scope.drawPath(
            path = arcPath,
            color = color,
            style = Stroke(
                width = stroke,
                cap = StrokeCap.Round,
            ),
        )
        val midX = scope.center.x
        // The bar runs from 1.1 radii above the centre to 0.1 radii above it, crossing the gap;
        // with radius 18 that is from 19.8 to 1.8 px above the centre.
        scope.drawLine(
            color = color,
            start = Offset(midX, scope.center.y - 1.1f * inset),
            end = Offset(midX, scope.center.y - inset * 0.1f),
            strokeWidth = stroke,
            cap = StrokeCap.Round,
        )
        return Unit
    }
}

/*
 * Draws a spinner-like figure in one colour: eight short radial strokes that cross a circle
 * outline, plus a smaller inner circle outline. All sizes scale with the canvas's smaller side,
 * and only the stroke width is fixed in dp.
 */
package app.ui.components

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

internal class LoadingSpinnerCanvas(private val color: Color) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        // The dp-to-pixel conversion needs the draw scope's density, so it runs inside
        // with(drawScope).
        val strokeWidth = with(drawScope) { Dp(1.6f).toPx() }
        // On a 100 x 80 px canvas the smaller side is 80, so the ring radius is 27.2 px and the
        // inner radius is 10.4 px.
        val radius = drawScope.size.minDimension * 0.34f
        val innerRadius = drawScope.size.minDimension * 0.13f

        for (index in 0 until 8) {
            // Steps of PI/4 space the eight spokes 45 degrees apart, starting at the positive x
            // axis.
            val angle = index * PI / 4.0
            // Each spoke runs from 0.92 to 1.32 times the radius, so it crosses the ring. With
            // radius 34 it spans 31.28 to 44.88 px from the centre.
            val start = Offset(
                x = drawScope.center.x + cos(angle).toFloat() * radius * 0.92f,
                y = drawScope.center.y + sin(angle).toFloat() * radius * 0.92f,
            )
            val end = Offset(
                x = drawScope.center.x + cos(angle).toFloat() * radius * 1.32f,
                y = drawScope.center.y + sin(angle).toFloat() * radius * 1.32f,
            )
            drawScope.drawLine(
                color = color,
                start = start,
                end = end,
                strokeWidth = strokeWidth,
                cap = StrokeCap.Round,
            )
        }

        drawScope.drawCircle(
            color = color,
            radius = radius,
            center = drawScope.center,
            style = Stroke(width = strokeWidth),
        )
        drawScope.drawCircle(
            color = color,
            radius = innerRadius,
            center = drawScope.center,
            style = Stroke(width = strokeWidth),
        )
    }
}

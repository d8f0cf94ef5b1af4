/*
 * Draws a stroked ring with two lines running from its lower sides down to one point, plus a
 * filled dot at the ring's center, all in one color. Positions are fractions of the area's size,
 * while the stroke stays at 1.6 dp.
 */
package app.ui.components

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

class SearchIcon(
    private val color: Color
) : (DrawScope) -> Unit {
    override fun invoke(value: DrawScope) {
        with(value) {
            val strokeWidth = 1.6.dp.toPx()
            val width = size.width
            val height = size.height
            // The radius follows the width only; a 100 x 100 px area gives a 22 px ring centered
            // at (50, 36).
            val radius = width * 0.22f
            val center = Offset(width * 0.50f, height * 0.36f)
            drawCircle(
                color = color,
                radius = radius,
                center = center,
                style = Stroke(width = strokeWidth)
            )
            // The 0.72 factor puts the start near the ring's lower-left 45° point (cos 45° ≈
            // 0.707). With a radius of 22 the line runs from about (34.2, 51.8) to (50, 86).
            drawLine(
                color = color,
                start = Offset(center.x - radius * 0.72f, center.y + radius * 0.72f),
                end = Offset(width * 0.50f, height * 0.86f),
                strokeWidth = strokeWidth,
                cap = StrokeCap.Round
            )
            drawLine(
                color = color,
                start = Offset(center.x + radius * 0.72f, center.y + radius * 0.72f),
                end = Offset(width * 0.50f, height * 0.86f),
                strokeWidth = strokeWidth,
                cap = StrokeCap.Round
            )
            // This call passes no style, so it uses the default fill, unlike the stroked ring; at
            // 100 px wide the dot's radius is 7 px.
            drawCircle(
                color = color,
                radius = width * 0.07f,
                center = center
            )
        }
    }
}

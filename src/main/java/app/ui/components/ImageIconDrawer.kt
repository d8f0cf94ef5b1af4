/*
 * Draws a stroked picture icon into a DrawScope: a rounded frame, a small circle in its upper left
 * and a zigzag ridge line inside the frame. Positions and sizes are fractions of the scope's size,
 * so the icon scales with its canvas, while stroke width and corner radius are in dp and keep
 * their thickness.
 */
package app.ui.components

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

class ImageIconDrawer(
    private val color: Color,
) : Function1<DrawScope, Unit> {
    override fun invoke(scope: DrawScope) {
        val strokeWidth = with(scope) { 1.6f.dp.toPx() }
        val w = scope.size.width
        val h = scope.size.height
        // On a 100 by 100 px canvas the frame starts at (9, 15) and measures 82 by 70, leaving 9
        // px margins at the sides and 15 px above and below.
        val left = w * 0.09f
        val top = h * 0.15f
        val boxWidth = w * 0.82f
        val boxHeight = h * 0.7f
        scope.drawRoundRect(
            color = color,
            topLeft = Offset(left, top),
            size = Size(boxWidth, boxHeight),
            cornerRadius = with(scope) { CornerRadius(3f.dp.toPx(), 3f.dp.toPx()) },
            style = Stroke(strokeWidth),
        )
        // The circle and ridge are placed relative to the frame, not the canvas; with that frame
        // the circle has radius 7 and sits at about (31.1, 36).
        val sunRadius = boxHeight * 0.1f
        val sunX = left + boxWidth * 0.27f
        val sunY = top + boxHeight * 0.3f
        scope.drawCircle(
            color = color,
            radius = sunRadius,
            center = Offset(sunX, sunY),
            style = Stroke(strokeWidth * 0.85f),
        )
        val mtnPath = Path().apply {
            // mountainLeft, mountainMid, mountainSide2 and foothillPeak are x values, while
            // mountainPeak, mountainSide, foothill and mountainBase are y values; a base at 0.84
            // of frame height keeps the open line inside the frame.
            val mountainLeft = left + boxWidth * 0.12f
            val mountainPeak = top + boxHeight * 0.46f
            val mountainMid = left + boxWidth * 0.4f
            val mountainSide = top + boxHeight * 0.7f
            val mountainSide2 = left + boxWidth * 0.6f
            val foothill = top + boxHeight * 0.58f
            val foothillPeak = left + boxWidth * 0.72f
            val mountainBase = top + boxHeight * 0.84f
            moveTo(mountainLeft, mountainBase)
            lineTo(mountainMid, mountainPeak)
            lineTo(mountainSide2, mountainSide)
            lineTo(foothillPeak, foothill)
            lineTo(left + boxWidth * 0.9f, mountainBase)
        }
        scope.drawPath(
            mtnPath,
            color,
            style = Stroke(strokeWidth, cap = StrokeCap.Round, join = StrokeJoin.Round),
        )
    }
}

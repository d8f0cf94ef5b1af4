/*
 * Draws a small outline icon into whatever area the caller's DrawScope provides: a rounded frame,
 * a horizontal divider near its top, and a circle below it, all in one color. Every position and
 * length is a fraction of the scope's width or height, so the icon scales with its area. The
 * stroke widths and corner radius stay fixed in dp.
 */
package app.ui.components

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

internal class FrameIconPainter(private val color: Color) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        with(scope) {
            val strokeW = 1.6.dp.toPx()
            val w = size.width
            val h = size.height
            // The frame spans 10% to 90% of the width, and the divider reuses these edges, so on a
            // 100 px wide area both run from x=10 to x=90.
            val left = w * 0.1f
            // Outer rounded frame
            drawRoundRect(
                    color = color,
                    topLeft = Offset(left, 0.16f * h),
                    size = Size(0.8f * w, 0.68f * h),
                    cornerRadius = CornerRadius(3.dp.toPx(), 3.dp.toPx()),
                    style = Stroke(width = strokeW)
            )
            // Horizontal line across the upper part of the frame
            val lineY = 0.36f * h
            // The divider at 0.36 of the height lies inside the frame, which runs from 0.16 to
            // 0.84 of the height.
            drawLine(
                    color = color,
                    start = Offset(left, lineY),
                    end = Offset(w * 0.9f, lineY),
                    strokeWidth = strokeW * 0.9f,
                    cap = StrokeCap.Round
            )
            // Circle in the lower part of the frame
            drawCircle(
                    color = color,
                    radius = w * 0.15f,
                    center = Offset(0.5f * w, 0.58f * h),
                    style = Stroke(width = strokeW)
            )
        }
    }
}

/*
 * Draws a stroked icon in one color, scaled to whatever DrawScope it is given: a pill-shaped
 * outline near the top, a U-shaped curve around its lower half, a short vertical stem and a
 * horizontal base line. Every coordinate is a fraction of the area's width or height, so the
 * figure stretches in non-square areas. The 1.6 dp stroke is converted with the scope's density,
 * so it does not grow with the icon.
 */
package app.ui.components

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

class CupIcon(
    private val color: Color
) : (DrawScope) -> Unit {
    override fun invoke(value: DrawScope) {
        with(value) {
            val strokeWidth = 1.6.dp.toPx()
            val width = size.width
            val height = size.height

            val cupWidth = width * 0.38f
            val cupTop = height * 0.12f
            val cupHeight = height * 0.52f
            // The corner radius is half the body width, so the short ends become full semicircles;
            // a 100 px wide area gives a 38 px body with a 19 px radius and its left edge at x =
            // 31.
            drawRoundRect(
                color = color,
                topLeft = Offset((width - cupWidth) / 2f, cupTop),
                size = Size(cupWidth, cupHeight),
                cornerRadius = CornerRadius(cupWidth / 2f, cupWidth / 2f),
                style = Stroke(width = strokeWidth)
            )

            val handle = Path().apply {
                moveTo(width * 0.22f, height * 0.35f)
                // Both control points sit at 72% height, directly below the end points at 22% and
                // 78% width. A cubic curve does not reach its control points, so its lowest point
                // is (0.35 + 3·0.72 + 3·0.72 + 0.35) / 8 ≈ 62.75% height.
                cubicTo(
                    width * 0.22f,
                    height * 0.72f,
                    width * 0.78f,
                    height * 0.72f,
                    width * 0.78f,
                    height * 0.35f
                )
            }
            drawPath(
                path = handle,
                color = color,
                style = Stroke(width = strokeWidth, cap = StrokeCap.Round)
            )

            drawLine(
                color = color,
                start = Offset(width / 2f, height * 0.72f),
                end = Offset(width / 2f, height * 0.88f),
                strokeWidth = strokeWidth,
                cap = StrokeCap.Round
            )
            // Centered on x = 50% and spanning 32% to 68% of the width, so the base is 36% of the
            // width wide.
            drawLine(
                color = color,
                start = Offset(width * 0.32f, height * 0.88f),
                end = Offset(width * 0.68f, height * 0.88f),
                strokeWidth = strokeWidth,
                cap = StrokeCap.Round
            )
        }
    }
}

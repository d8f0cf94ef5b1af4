/*
 * Draws a rounded frame centered in the area, with a row of three small dots across its upper part
 * and a short, slightly thinner line across its lower part, all in one color. The frame's size and
 * the positions inside it are fractions of the area, while the corner radius, the dot radius and
 * the strokes are fixed dp values.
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

class ThreeDotsIcon(
    private val color: Color
) : (DrawScope) -> Unit {
    override fun invoke(value: DrawScope) {
        with(value) {
            val strokeWidth = 1.6.dp.toPx()
            val width = size.width
            val height = size.height
            val frameWidth = width * 0.88f
            val frameHeight = height * 0.58f
            // Centering example: a 100 x 100 px area gives an 88 x 58 frame whose top-left corner
            // is at (6, 21).
            val left = (width - frameWidth) / 2f
            val top = (height - frameHeight) / 2f
            drawRoundRect(
                color = color,
                topLeft = Offset(left, top),
                size = Size(frameWidth, frameHeight),
                cornerRadius = CornerRadius(3.dp.toPx(), 3.dp.toPx()),
                style = Stroke(width = strokeWidth)
            )
            // Fixed at 1 dp, so the dots keep their size when the icon is drawn larger; they sit
            // at 25%, 50% and 75% of the frame width.
            val dotRadius = 1.dp.toPx()
            val y = top + frameHeight * 0.32f
            drawCircle(color, dotRadius, Offset(left + frameWidth * 0.25f, y))
            drawCircle(color, dotRadius, Offset(left + frameWidth * 0.50f, y))
            drawCircle(color, dotRadius, Offset(left + frameWidth * 0.75f, y))
            // The 0.9 factor gives a 1.44 dp stroke, just thinner than the frame, from 30% to 70%
            // of the frame width.
            drawLine(
                color = color,
                start = Offset(left + frameWidth * 0.30f, top + frameHeight * 0.72f),
                end = Offset(left + frameWidth * 0.70f, top + frameHeight * 0.72f),
                strokeWidth = strokeWidth * 0.9f,
                cap = StrokeCap.Round
            )
        }
    }
}

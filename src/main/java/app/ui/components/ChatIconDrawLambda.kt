/*
 * Draws a single-color outline icon into the DrawScope it is invoked with: a rounded frame, a
 * small circle and a zigzag polyline inside it. Every position is a fraction of the canvas width
 * and height, so the icon scales with its canvas, while stroke widths and the corner radius stay
 * fixed in dp converted to pixels.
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

class ChatIconDrawLambda(val color: Color) : (Any?) -> Unit {
    override fun invoke(o: Any?) {
        // Any argument that is not a DrawScope makes this cast throw ClassCastException.
        val scope = o as DrawScope
        val stroke = with(scope) { 1.6f.dp.toPx() }
        val w = scope.size.width
        val h = scope.size.height

        // Calculate rectangle dimensions
        val rectLeft = w * 0.09f
        val rectTop = h * 0.15f
        // On a 100 by 100 canvas the frame spans x 9 to 91 and y 15 to 85, centred on the canvas.
        val rectWidth = w * 0.82f
        val rectHeight = h * 0.7f

        // Draw rectangle frame
        val corner = with(scope) { 3f.dp.toPx() }
        scope.drawRoundRect(
            color = color,
            topLeft = Offset(rectLeft, rectTop),
            size = Size(rectWidth, rectHeight),
            cornerRadius = CornerRadius(corner, corner),
            style = Stroke(width = stroke)
        )
        // Draw circle (sun)
        val circleCenter = Offset(rectLeft + rectWidth * 0.27f, rectTop + rectHeight * 0.3f)
        // The circle and polyline are placed relative to the frame, not the canvas; in the 100 by
        // 100 example the circle sits near (31, 36) with radius 7 and a slightly thinner stroke.
        scope.drawCircle(
            color = color,
            radius = rectHeight * 0.1f,
            center = circleCenter,
            style = Stroke(width = stroke * 0.85f)
        )
        // Draw mountain polyline
        val path = Path().apply {
            moveTo(rectLeft + rectWidth * 0.12f, rectTop + rectHeight * 0.84f)
            lineTo(rectLeft + rectWidth * 0.4f, rectTop + rectHeight * 0.46f)
            lineTo(rectLeft + rectWidth * 0.6f, rectTop + rectHeight * 0.7f)
            lineTo(rectLeft + rectWidth * 0.72f, rectTop + rectHeight * 0.58f)
            lineTo(rectLeft + rectWidth * 0.9f, rectTop + rectHeight * 0.84f)
        }
        scope.drawPath(
            path = path,
            color = color,
            style = Stroke(
                width = stroke,
                cap = StrokeCap.Round,
                join = StrokeJoin.Round
            )
        )
    }
}

/*
 * Draws a line-art shield with a check mark in it, as a one-argument draw lambda that receives a
 * DrawScope. Both paths take their points as fractions of the current canvas size, so the figure
 * stretches with it. Both use the same rounded stroke and the color held in [color].
 */
package app.ui.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import kotlin.jvm.internal.Lambda

/** CheckmarkDrawer — strokes a shield outline and a check mark inside it; [color] is a packed Color value. */
class CheckmarkDrawer(@JvmField val color: Long) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // The argument must be a DrawScope; anything else throws ClassCastException.
        val drawScope = p1 as DrawScope
        val c = color
        // The width is fixed in dp and converted with this scope's density, so the line keeps its
        // thickness whatever the canvas size.
        val px = with(drawScope) { Dp(1.8f).toPx() }
        val w = drawScope.size.width
        val h = drawScope.size.height
        // On a 24×24 px canvas the apex is at (12, 2.88), the straight sides run at x 20.16 and
        // 3.84, and the bottom point is at (12, 22.08).
        val shield = Path().apply {
            moveTo(w * 0.50f, h * 0.12f)
            lineTo(w * 0.84f, h * 0.25f)
            lineTo(w * 0.84f, h * 0.54f)
            cubicTo(w * 0.84f, h * 0.74f, w * 0.65f, h * 0.88f, w * 0.50f, h * 0.92f)
            cubicTo(w * 0.35f, h * 0.88f, w * 0.16f, h * 0.74f, w * 0.16f, h * 0.54f)
            lineTo(w * 0.16f, h * 0.25f)
            close()
        }
        drawScope.drawPath(
            path = shield,
            color = Color(c.toULong()),
            style = Stroke(width = px, cap = StrokeCap.Round, join = StrokeJoin.Round),
        )
        val check = Path().apply {
            moveTo(w * 0.36f, h * 0.52f)
            lineTo(w * 0.46f, h * 0.64f)
            lineTo(w * 0.66f, h * 0.38f)
        }
        drawScope.drawPath(
            path = check,
            color = Color(c.toULong()),
            style = Stroke(width = px, cap = StrokeCap.Round, join = StrokeJoin.Round),
        )
        return Unit
    }
}

/*
 * Strokes one closed outline into the DrawScope passed as the untyped argument, built from
 * straight runs joined by rounded cubic corners and reaching from near the top left toward the
 * lower right. Coordinates are fractions of the canvas size; the stroke is fixed at 1.8 dp with
 * round caps.
 */
package app.ui.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

class LeafIconCanvas(
    private val color: Color,
) : (Any?) -> Any? {
    override fun invoke(param1: Any?): Any? {
        val it = param1 as DrawScope
        val strokeW = with(it) { 1.8f.dp.toPx() }
        val w = it.size.width
        val h = it.size.height
        val path = Path().apply {
            moveTo(w * 0.28f, h * 0.20f)
            cubicTo(w * 0.24f, h * 0.24f, w * 0.24f, h * 0.34f, w * 0.34f, h * 0.44f)
            lineTo(w * 0.56f, h * 0.66f)
            cubicTo(w * 0.66f, h * 0.76f, w * 0.76f, h * 0.76f, w * 0.80f, h * 0.72f)
            lineTo(w * 0.86f, h * 0.66f)
            cubicTo(w * 0.90f, h * 0.62f, w * 0.88f, h * 0.54f, w * 0.82f, h * 0.50f)
            lineTo(w * 0.72f, h * 0.42f)
            cubicTo(w * 0.68f, h * 0.38f, w * 0.62f, h * 0.40f, w * 0.58f, h * 0.44f)
            lineTo(w * 0.54f, h * 0.48f)
            // These three points cut a small notch with its tip at (0.44 w, 0.38 h), pointing back
            // toward the upper left.
            lineTo(w * 0.48f, h * 0.42f)
            lineTo(w * 0.44f, h * 0.38f)
            lineTo(w * 0.48f, h * 0.34f)
            cubicTo(w * 0.52f, h * 0.30f, w * 0.54f, h * 0.24f, w * 0.50f, h * 0.20f)
            lineTo(w * 0.42f, h * 0.10f)
            cubicTo(w * 0.38f, h * 0.04f, w * 0.30f, h * 0.02f, w * 0.26f, h * 0.06f)
            // Joins (0.26 w, 0.06 h) back to the start at (0.28 w, 0.20 h).
            close()
        }
        it.drawPath(path, color = color, style = Stroke(strokeW, cap = StrokeCap.Round))
        return Unit
    }
}

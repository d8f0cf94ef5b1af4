/*
 * Strokes an icon into the DrawScope passed as the untyped argument: a closed five-point outline
 * slanting from upper right to lower left, then a separate short segment across its upper end.
 * Points are fractions of the canvas size, so the shape scales while the stroke stays 1.8 dp.
 */
package app.ui.components

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

class CheckmarkIconCanvas(
    private val color: Color,
) : (Any?) -> Any? {
    override fun invoke(param1: Any?): Any? {
        val it = param1 as DrawScope
        // Resolved through the scope's density, e.g. 3.6 px at density 2.
        val strokeW = with(it) { 1.8f.dp.toPx() }
        val w = it.size.width
        val h = it.size.height
        val path = Path().apply {
            moveTo(w * 0.72f, h * 0.18f)
            lineTo(w * 0.82f, h * 0.28f)
            lineTo(w * 0.38f, h * 0.72f)
            lineTo(w * 0.22f, h * 0.78f)
            lineTo(w * 0.28f, h * 0.62f)
            close()
        }
        it.drawPath(path, color = color, style = Stroke(strokeW, cap = StrokeCap.Round))
        val start2 = Offset(w * 0.62f, h * 0.28f)
        val end = Offset(w * 0.72f, h * 0.38f)
        it.drawLine(color, start2, end, strokeWidth = strokeW, cap = StrokeCap.Round)
        return Unit
    }
}

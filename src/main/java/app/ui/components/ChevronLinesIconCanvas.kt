/*
 * Paints into the DrawScope passed as the untyped argument a filled six-point shape on the left, a
 * narrow box widening into a taller wedge, and an X of two rounded strokes on the right, all sized
 * as fractions of the canvas.
 */
package app.ui.components

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill

class ChevronLinesIconCanvas(
    private val color: Color,
) : (Any?) -> Any? {
    override fun invoke(param1: Any?): Any? {
        val scope = param1 as DrawScope
        val w = scope.size.width
        val h = scope.size.height
        // 13% of the width, never under 1 px: 24 px wide gives 3.12 px, while 5 px wide gives
        // 0.65, raised to 1.
        val strokeW = (w * 0.13f).coerceAtLeast(1f)
        val path = Path().apply {
            moveTo(w * 0.10f, h * 0.36f)
            lineTo(w * 0.28f, h * 0.36f)
            lineTo(w * 0.48f, h * 0.18f)
            lineTo(w * 0.48f, h * 0.82f)
            lineTo(w * 0.28f, h * 0.64f)
            lineTo(w * 0.10f, h * 0.64f)
            close()
        }
        scope.drawPath(path, color = color, style = Fill)
        // Both strokes share this x and cross at (0.75 w, 0.5 h).
        val right = w * 0.58f
        val start = Offset(right, h * 0.30f)
        val end = Offset(w * 0.92f, h * 0.70f)
        scope.drawLine(color, start, end, strokeWidth = strokeW, cap = StrokeCap.Round)
        val start2 = Offset(w * 0.92f, h * 0.30f)
        val end2 = Offset(right, h * 0.70f)
        scope.drawLine(color, start2, end2, strokeWidth = strokeW, cap = StrokeCap.Round)
        return Unit
    }
}

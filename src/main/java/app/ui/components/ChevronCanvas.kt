/*
 * Draws a left-pointing arrow scaled to whatever canvas it is given. A chevron with its tip at 32%
 * of the width is joined by a horizontal shaft at mid-height. Both are stroked 1.8dp wide with
 * round caps in the given colour. As a function object it can be passed wherever a DrawScope
 * lambda is expected.
 */
package app.ui.components

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

private class ChevronCanvas(private val color: Color) : (DrawScope) -> Unit {
    override fun invoke(it: DrawScope) {
        // The stroke is converted to pixels with the draw scope's own density on every draw.
        val stroke = with(it) { 1.8.dp.toPx() }
        val width = it.size.width
        val height = it.size.height
        val path = Path().apply {
            // All points are fractions of the canvas size. On a 100×100 canvas the chevron runs
            // (62,22) → (32,50) → (62,78).
            moveTo(width * 0.62f, height * 0.22f)
            lineTo(width * 0.32f, height * 0.50f)
            lineTo(width * 0.62f, height * 0.78f)
        }
        it.drawPath(path, color, style = Stroke(width = stroke, cap = StrokeCap.Round))
        // On the same 100×100 canvas the shaft runs from (34,50) to (78,50).
        it.drawLine(
            color = color,
            start = Offset(width * 0.34f, height * 0.50f),
            end = Offset(width * 0.78f, height * 0.50f),
            strokeWidth = stroke,
            cap = StrokeCap.Round
        )
    }
}

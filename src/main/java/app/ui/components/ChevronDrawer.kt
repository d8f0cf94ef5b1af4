/*
 * Draws a left-pointing arrow in color: a chevron with its tip at 32% width and mid-height, plus a
 * horizontal shaft from 34% to 78% width, both stroked 1.8 dp wide with round caps.
 */
package app.ui.components

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

class ChevronDrawer(
    val color: Color
) : Function1<DrawScope, Unit> {
    open override fun invoke(canvas: DrawScope) {
        val stroke = with(canvas) { 1.8f.dp.toPx() }
        // strokeWidth holds the canvas width and yTop its height, and every point is a fraction of
        // these; e.g. on a 100×100 px canvas the chevron runs (62,22), (32,50), (62,78).
        val strokeWidth = canvas.size.width
        val yTop = canvas.size.height
        val centerY = Path()
        centerY.moveTo(strokeWidth * 0.62f, yTop * 0.22f)
        centerY.lineTo(strokeWidth * 0.32f, yTop * 0.5f)
        centerY.lineTo(strokeWidth * 0.62f, yTop * 0.78f)

        canvas.drawPath(centerY, this.color, style = Stroke(width = stroke, cap = StrokeCap.Round))
        val context = Offset(strokeWidth * 0.34f, yTop * 0.5f)
        val target = Offset(strokeWidth * 0.78f, yTop * 0.5f)
        canvas.drawLine(this.color, context, target, stroke, cap = StrokeCap.Round)
    }

}

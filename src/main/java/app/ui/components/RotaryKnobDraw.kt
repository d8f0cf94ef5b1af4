/*
 * Returns a DrawScope lambda that strokes a head circle, a shoulder curve and a plus sign, placing
 * each at fixed fractions of the canvas width and height so the figure scales with its size.
 */
package app.ui.components

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

/**
 * A person outline (head and shoulders) with a plus sign beside it.
 */
internal fun RotaryKnobDraw(color: Color): DrawScope.() -> Unit = {
    val stroke = 1.6.dp.toPx()
    val w = size.width
    val h = size.height
    drawCircle(color, radius = w * 0.18f, center = Offset(w * 0.40f, h * 0.32f), style = Stroke(stroke))
    val melt = Path().apply {
        // The shoulder curve starts at the lower left, 78% of the height down.
        moveTo(w * 0.15f, h * 0.78f)
        // Both control points sit higher, so the curve arches upward; on a 100px square it peaks
        // near (40, 63), centred under the head.
        cubicTo(w * 0.15f, h * 0.58f, w * 0.65f, h * 0.58f, w * 0.65f, h * 0.78f)
    }
    drawPath(melt, color, style = Stroke(stroke, cap = StrokeCap.Round))
    val cx = w * 0.80f
    val cy = h * 0.45f
    val r = w * 0.14f
    drawLine(color, Offset(cx - r, cy), Offset(cx + r, cy), strokeWidth = stroke, cap = StrokeCap.Round)
    drawLine(color, Offset(cx, cy - r), Offset(cx, cy + r), strokeWidth = stroke, cap = StrokeCap.Round)
}

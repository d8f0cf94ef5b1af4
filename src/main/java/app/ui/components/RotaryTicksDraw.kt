package app.ui.components

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

/**
 * Two horizontal slider tracks, each with a knob dot.
 */
internal fun RotaryTicksDraw(color: Color): DrawScope.() -> Unit = {
    val stroke = 1.8.dp.toPx()
    val w = size.width
    val h = size.height
    val top = h * 0.34f
    drawLine(color, Offset(w * 0.10f, top), Offset(w * 0.90f, top), strokeWidth = stroke, cap = StrokeCap.Round)
    val bottom = h * 0.68f
    drawLine(color, Offset(w * 0.10f, bottom), Offset(w * 0.90f, bottom), strokeWidth = stroke, cap = StrokeCap.Round)
    drawCircle(color, radius = stroke * 1.5f, center = Offset(w * 0.34f, top))
    drawCircle(color, radius = stroke * 1.5f, center = Offset(w * 0.66f, bottom))
}

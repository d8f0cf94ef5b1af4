/*
 * Strokes a circular retry arrow in one color onto whatever DrawScope it is invoked with: an open
 * arc around the center, then a small chevron at the arc's start, both with the same rounded 1.6
 * dp stroke.
 */
package app.ui.components

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

// ── 重试图标 ─────────────────────────
class RefreshIconDrawer(private val color: Color) : (DrawScope) -> Unit {
    override operator fun invoke(scope: DrawScope) = with(scope) {
        val strokeW = with(scope) { 1.6f.dp.toPx() }
        val iconR = size.minDimension * 0.36f
        // Starting at -30° and sweeping 280° clockwise leaves an 80° gap across the top, from 250°
        // to 330°.
        val refreshArc = Path().apply {
            addArc(
                oval = Rect(
                    center.x - iconR,
                    center.y - iconR,
                    center.x + iconR,
                    center.y + iconR
                ),
                startAngleDegrees = -30f,
                sweepAngleDegrees = 280f
            )
        }
        drawPath(
            path = refreshArc,
            color = color,
            style = Stroke(width = strokeW, cap = StrokeCap.Round)
        )
        // The factors 0.86 and 0.5 of the radius approximate cos 30° and sin 30°, which places the
        // chevron on the arc's start point.
        val arrowX = center.x + iconR * 0.86f
        val arrowY = center.y - iconR * 0.5f
        val arrow = Path().apply {
            moveTo(arrowX - with(scope) { 4f.dp.toPx() }, arrowY - with(scope) { 2f.dp.toPx() })
            lineTo(arrowX + with(scope) { 2f.dp.toPx() }, arrowY)
            lineTo(arrowX - with(scope) { 2f.dp.toPx() }, arrowY + with(scope) { 4f.dp.toPx() })
        }
        drawPath(
            path = arrow,
            color = color,
            style = Stroke(width = strokeW, cap = StrokeCap.Round)
        )
    }
}

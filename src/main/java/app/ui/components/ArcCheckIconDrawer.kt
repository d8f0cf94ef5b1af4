/*
 * Draws an open circular arc with a small chevron at its start, centred in the canvas; the arc
 * scales with canvas size while the chevron keeps fixed dp offsets.
 */
package app.ui.components

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

/** 画一段圆弧，并在弧的起点处画一个折线箭头；线宽 1.6dp，圆角端点。 */
internal class ArcCheckIconDrawer(val color: Color) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        val stroke = with(scope) { 1.6.dp.toPx() }
        val cx = scope.center.x
        val cy = scope.center.y
        // Radius is 0.36 of the shorter side, so a 100px canvas gives r = 36 and arc bounds from
        // 14 to 86.
        val r = scope.size.minDimension * 0.36f

        // 弧：从 -30° 起，扫过 280°（不闭合）
        val arc = Path().apply {
            addArc(
                Rect(cx - r, cy - r, cx + r, cy + r),
                -30f,
                280f,
            )
        }
        scope.drawPath(path = arc, color = color, style = Stroke(width = stroke, cap = StrokeCap.Round))

        // 箭头：位于弧起点（-30°）附近的折线
        val ck1x = 0.86f * r + cx
        val ck1y = cy - r * 0.5f
        val check = with(scope) {
            Path().apply {
                moveTo(ck1x - 4.dp.toPx(), ck1y - 2.dp.toPx())
                lineTo(2.dp.toPx() + ck1x, ck1y)
                lineTo(ck1x - 2.dp.toPx(), 4.dp.toPx() + ck1y)
            }
        }
        scope.drawPath(path = check, color = color, style = Stroke(width = stroke, cap = StrokeCap.Round))
    }
}

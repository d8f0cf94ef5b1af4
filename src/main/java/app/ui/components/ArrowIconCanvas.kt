/*
 * Draws an outlined icon of a hollow rounded rectangle with a closed trapezoid attached to its
 * right edge and widening outward. Every size and position is a fraction of the draw area, so the
 * icon scales with whatever size it is given.
 */
package app.ui.components

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

// 线条图标：圆角矩形框加右侧梯形
class ArrowIconCanvas(private val color: Color) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        drawScope.apply {
            val strokeW = 1.6.dp.toPx()
            val w = size.width
            val h = size.height
            // 圆角矩形框（空心）
            val frameW = w * 0.62f
            val frameH = h * 0.54f
            // Centres the frame vertically. On a 100×100 area frameH is 54, so the frame spans y
            // 23 to 77 and x 8 to 70.
            val start = Offset(w * 0.08f, (h - frameH) / 2)
            drawRoundRect(color = color, topLeft = start, size = Size(frameW, frameH), cornerRadius = CornerRadius(3.dp.toPx(), 3.dp.toPx()), style = Stroke(width = strokeW))
            // 右侧梯形
            val arrow = Path().apply {
                // The trapezoid starts on the frame's right edge (x=0.70w) with half-height
                // 0.22·frameH and opens to 0.45·frameH at x=0.92w. On a 100-pixel area that means
                // y 38–62 growing to 26–74.
                moveTo(start.x + frameW, h / 2 - frameH * 0.22f)
                lineTo(w * 0.92f, h / 2 - frameH * 0.45f)
                lineTo(w * 0.92f, h / 2 + frameH * 0.45f)
                lineTo(start.x + frameW, h / 2 + frameH * 0.22f)
                close()
            }
            drawPath(arrow, color = color, style = Stroke(width = strokeW, cap = StrokeCap.Round))
        }
    }
}

/*
 * Draws an outlined two-figure icon. On the left is a larger head above a shoulder curve, and on
 * the right a smaller head with a single shoulder arc. Every coordinate and radius is a fraction
 * of the draw area.
 */
package app.ui.components

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

// 用户图标：线条剪影
class UserIconCanvas(private val color: Color) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        drawScope.apply {
            val strokeW = 1.5.dp.toPx()
            val w = size.width
            val h = size.height
            // 头部
            val headCenter = Offset(w * 0.42f, h * 0.36f)
            // The radius follows width only. On a 100×100 area this head has radius 16 centred at
            // (42,36).
            drawCircle(color = color, radius = w * 0.16f, center = headCenter, style = Stroke(width = strokeW))
            // 身体
            val bodyPath = Path().apply {
                moveTo(w * 0.18f, h * 0.80f)
                // Both control points sit at 0.60h, so the curve rises from its ends at 0.80h and
                // peaks at 0.65h midway between x 0.18w and 0.66w.
                cubicTo(w * 0.18f, h * 0.60f, w * 0.66f, h * 0.60f, w * 0.66f, h * 0.80f)
            }
            drawPath(bodyPath, color = color, style = Stroke(width = strokeW, cap = StrokeCap.Round))
            // 右侧细节
            drawCircle(color = color, radius = w * 0.13f, center = Offset(w * 0.72f, h * 0.32f), style = Stroke(width = strokeW))
            drawPath(Path().apply {
                // This arc begins at 0.68w, just right of the first body's end. It ends at 0.78h,
                // slightly above the first body's 0.80h baseline.
                moveTo(w * 0.68f, h * 0.65f)
                cubicTo(w * 0.76f, h * 0.56f, w * 0.88f, h * 0.64f, w * 0.88f, h * 0.78f)
            }, color = color, style = Stroke(width = strokeW, cap = StrokeCap.Round))
        }
    }
}

/*
 * Draws a warning sign scaled to whatever canvas it gets: an outlined triangle with a vertical bar
 * and a dot inside. Every coordinate is a fraction of width or height.
 */
package app.ui.components

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

/** 在 Canvas 上画警告图标：三角形描边 + 竖线 + 圆点。 */
class WarningIconDrawer(private val color: Color) : (DrawScope) -> Unit {

    override fun invoke(scope: DrawScope) {
        with(scope) {
            val w = size.width
            val h = size.height
            val tri = Path().apply {
                moveTo(w * 0.5f, h * 0.12f)
                lineTo(w * 0.9f, h * 0.86f)
                lineTo(w * 0.1f, h * 0.86f)
                close()
            }
            // The stroke is 8% of the width, so a 40 px canvas gets 3.2 px lines, the same as the
            // bar.
            drawPath(tri, color, style = Stroke(width = w * 0.08f, cap = StrokeCap.Round))
            drawLine(
                color, Offset(w * 0.5f, h * 0.38f), Offset(w * 0.5f, h * 0.58f),
                w * 0.08f, StrokeCap.Round,
            )
            // The dot sits below the bar's end at 0.58h, and its radius is 4.5% of the width.
            drawCircle(color, radius = w * 0.045f, center = Offset(w * 0.5f, h * 0.72f))
        }
    }
}

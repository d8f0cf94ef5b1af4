/*
 * Draws a music-note icon as outline strokes sized to whatever bounds the modifier gives the
 * canvas.
 */
package app.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

/**
 * 以线条绘制的音符图标：椭圆符头、竖直符干与顶部斜向符尾。
 *
 * @param color 图标线条颜色。
 * @param modifier 画布的外部修饰。
 */
@Composable
fun iconStrokeCanvas(color: Color, modifier: Modifier = Modifier) {
    Canvas(modifier = modifier) {
        // Every coordinate is a fraction of the canvas size, so the note scales with the canvas,
        // while the stroke width stays fixed at 1.6dp.
        val sw = 1.6.dp.toPx()
        val w = size.width
        val h = size.height

        // 左下方的椭圆符头。
        drawOval(
            color = color,
            topLeft = Offset(w * 0.16f, h * 0.64f),
            size = Size(w * 0.26f, h * 0.18f),
            style = Stroke(width = sw)
        )

        // 竖直符干、斜向符尾及其末端短竖线。
        drawLine(color, Offset(w * 0.42f, h * 0.73f), Offset(w * 0.42f, h * 0.18f), sw, StrokeCap.Round)
        // Example on a 100×100 canvas: the head spans x 16 to 42 with its vertical middle at y 73,
        // so the stem starts on the head's right edge at (42, 73) and rises to (42, 18). The flag
        // then runs to (78, 27), and the short tick drops to (78, 36).
        drawLine(color, Offset(w * 0.42f, h * 0.18f), Offset(w * 0.78f, h * 0.27f), sw, StrokeCap.Round)
        drawLine(color, Offset(w * 0.78f, h * 0.27f), Offset(w * 0.78f, h * 0.36f), sw, StrokeCap.Round)
    }
}

/*
 * Draws small single-colour icons into a Compose DrawScope, placing every point as a fraction of
 * the scope's width or height so each shape scales with the size the caller gives. The invoke
 * operator turns an integer index into a lambda, and the lambda runs one of the draw functions
 * only when it is later called with a scope. Most stroke widths are converted from dp by the
 * scope's density, so the lines stay the same thickness while the shapes grow. Two top-level
 * predicates compare a message id and bound a map entry's numeric value.
 */
package app.icons

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import com.brinorex.wxkids.data.model.ChatMessage

/**
 * ICON 绘制函数：每个函数在给定的 [DrawScope] 中用单一 [Color] 按尺寸比例绘制一个图标。
 */
object IconPainter {

    /**
     * Draw lambda for icon [index], in the order of the functions below: 1 battery, 2 bell,
     * 3 chat bubble, 4 copy, 5 link, 6 grid (mini program), 7 play, 8 QR code, 9 swirl (Shizuku),
     * 10 stacked boxes (storage). Any other index draws nothing.
     */
    operator fun invoke(color: Color, index: Int): (DrawScope) -> Unit = { scope ->
        when (index) {
            // The index is only checked when the returned lambda runs. An index outside 1..10
            // matches no branch, so the scope is left untouched.
            1 -> drawChat(scope, color)
            2 -> drawHeart(scope, color)
            3 -> drawSpeechBubble(scope, color)
            4 -> drawGamepad(scope, color)
            5 -> drawMeteor(scope, color)
            6 -> drawGrapic(scope, color)
            7 -> drawVedio(scope, color)
            8 -> drawQrCode(scope, color)
            9 -> drawSwirl(scope, color)
            10 -> drawPrint(scope, color)
        }
    }

    // ---- 电池 + 闪电 ----
    fun drawChat(scope: DrawScope, color: Color) {
        with(scope) {
            // The stroke is fixed in dp rather than scaled with size, so at density 2 it is 3.2 px
            // on any icon size.
            val sw = 1.6.dp.toPx()
            // On a 100×100 scope the body spans x 15..79 and y 28..72. The terminal starts at x
            // 79, so it touches the body's right edge, and it runs y 40..60, centred on the body's
            // midline at y 50.
            val w = size.width
            val h = size.height
            // 电池外框
            drawRoundRect(
                color = color,
                topLeft = Offset(w * 0.15f, h * 0.28f),
                size = Size(w * 0.64f, h * 0.44f),
                cornerRadius = CornerRadius(w * 0.08f, w * 0.08f),
                style = Stroke(width = sw),
            )
            // 电池正极
            drawRoundRect(
                color = color,
                topLeft = Offset(w * 0.79f, h * 0.40f),
                size = Size(w * 0.08f, h * 0.20f),
                cornerRadius = CornerRadius(w * 0.04f, w * 0.04f),
            )
            // 闪电
            val leaf = Path().apply {
                // A closed six-point bolt, filled because drawPath defaults to Fill. It stays
                // within x 0.36..0.58 and y 0.33..0.67, so it sits inside the outline.
                moveTo(w * 0.48f, h * 0.33f)
                lineTo(w * 0.36f, h * 0.50f)
                lineTo(w * 0.46f, h * 0.50f)
                lineTo(w * 0.44f, h * 0.67f)
                lineTo(w * 0.58f, h * 0.48f)
                lineTo(w * 0.48f, h * 0.48f)
                close()
            }
            drawPath(leaf, color)
        }
    }

    // ---- 铃铛 ----
    fun drawHeart(scope: DrawScope, color: Color) {
        with(scope) {
            val w = size.width
            val h = size.height
            val p = Path().apply {
                // The outline is mirror-symmetric about x 0.5. It curves from the top down to
                // shoulders at x 0.22/0.78, drops straight to y 0.64, then flares out to a base
                // line from x 0.10 to 0.90 at y 0.76.
                moveTo(w * 0.5f, h * 0.10f)
                cubicTo(w * 0.74f, h * 0.10f, w * 0.78f, h * 0.34f, w * 0.78f, h * 0.52f)
                lineTo(w * 0.78f, h * 0.64f)
                lineTo(w * 0.90f, h * 0.76f)
                lineTo(w * 0.10f, h * 0.76f)
                lineTo(w * 0.22f, h * 0.64f)
                lineTo(w * 0.22f, h * 0.52f)
                cubicTo(w * 0.22f, h * 0.34f, w * 0.26f, h * 0.10f, w * 0.50f, h * 0.10f)
                close()
            }
            drawPath(p, color)
            // The radius comes from the width but the centre from the height. On a 100×100 scope
            // the circle spans y 76..94, so it just meets the base line at y 76.
            drawCircle(color, radius = w * 0.09f, center = Offset(w * 0.5f, h * 0.85f))
        }
    }

    // ---- 带尾巴的对话气泡 ----
    fun drawSpeechBubble(scope: DrawScope, color: Color) {
        with(scope) {
            val w = size.width
            val h = size.height
            val bubble = Path().apply {
                // The corners are cubic curves whose control points sit 0.08w in from each corner,
                // which rounds the box to the same shape at all four corners.
                moveTo(w * 0.18f, h * 0.16f)
                lineTo(w * 0.82f, h * 0.16f)
                cubicTo(w * 0.90f, h * 0.16f, w * 0.94f, h * 0.22f, w * 0.94f, h * 0.30f)
                lineTo(w * 0.94f, h * 0.58f)
                cubicTo(w * 0.94f, h * 0.66f, w * 0.90f, h * 0.72f, w * 0.82f, h * 0.72f)
                lineTo(w * 0.42f, h * 0.72f)
                // 尾巴
                lineTo(w * 0.24f, h * 0.88f)
                lineTo(w * 0.26f, h * 0.72f)
                lineTo(w * 0.18f, h * 0.72f)
                cubicTo(w * 0.10f, h * 0.72f, w * 0.06f, h * 0.66f, w * 0.06f, h * 0.58f)
                lineTo(w * 0.06f, h * 0.30f)
                cubicTo(w * 0.06f, h * 0.22f, w * 0.10f, h * 0.16f, w * 0.18f, h * 0.16f)
                close()
            }
            drawPath(bubble, color)
        }
    }

    // ---- 复制（两个叠放的圆角框）----
    fun drawGamepad(scope: DrawScope, color: Color) {
        with(scope) {
            // 后层半透明框
            val fade = color.copy(alpha = 0.5f)
            // fade replaces the colour's alpha with 0.5 rather than scaling it. The back box spans
            // x 0.28..0.86 and the front x 0.14..0.72, offset by 0.14w left and 0.13h down. The
            // front is drawn second, so it paints over the back where they overlap. Both stroke
            // widths scale with the width.
            drawRoundRect(
                color = fade,
                topLeft = Offset(size.width * 0.28f, size.height * 0.12f),
                size = Size(size.width * 0.58f, size.height * 0.65f),
                cornerRadius = CornerRadius(size.width * 0.10f, size.width * 0.10f),
                style = Stroke(width = size.width * 0.07f)
            )
            // 前层框
            drawRoundRect(
                color = color,
                topLeft = Offset(size.width * 0.14f, size.height * 0.25f),
                size = Size(size.width * 0.58f, size.height * 0.65f),
                cornerRadius = CornerRadius(size.width * 0.10f, size.width * 0.10f),
                style = Stroke(width = size.width * 0.08f)
            )
        }
    }

    // ---- 链接（两个斜放的圆角框）----
    fun drawMeteor(scope: DrawScope, color: Color) {
        with(scope) {
            val sw = 1.6.dp.toPx()
            val w = size.width
            val h = size.height
            val center = scope.center

            val rotatedColor = color

            // 绕图形中心旋转 -45° 绘制
            val canvas = drawContext.canvas
            val saved = drawContext.size
            // Saving before rotating lets restore below drop the rotation. Without the pair,
            // anything drawn later in the same scope would stay turned by 45°.
            canvas.save()
            // Compose treats positive degrees as clockwise, so -45 turns the pair counterclockwise
            // about the scope's centre.
            drawContext.transform.rotate(-45f, center)

            // Each corner radius is h*0.1, half the cell height, so each cell ends in full
            // semicircles. The cells span x 0.08..0.48 and 0.52..0.92 with a 0.04w gap. They share
            // y 0.4..0.6, centred on the pivot's row, so the rotation keeps both cells symmetric
            // about the centre.
            val cellWidth = w * 0.4f
            val cellHeight = h * 0.2f
            // 第一节
            drawRoundRect(
                color = rotatedColor,
                topLeft = Offset(w * 0.08f, h * 0.4f),
                size = Size(cellWidth, cellHeight),
                cornerRadius = CornerRadius(h * 0.1f, h * 0.1f),
                style = Stroke(width = sw)
            )
            // 第二节，大小与第一节相同
            drawRoundRect(
                color = rotatedColor,
                topLeft = Offset(w * 0.52f, h * 0.4f),
                size = Size(cellWidth, cellHeight),
                cornerRadius = CornerRadius(h * 0.1f, h * 0.1f),
                style = Stroke(width = sw)
            )

            canvas.restore()
            // Writes back the size that was read before the transform.
            drawContext.size = saved
        }
    }

    // ---- 2×2 宫格 ----
    fun drawGrapic(scope: DrawScope, color: Color) {
        with(scope) {
            val sw = 1.5.dp.toPx()
            val w = size.width
            val h = size.height
            // len and gap come from the width on both axes, so the cells stay square. The columns
            // start at 0.16 and 0.54 and the second ends at 0.80, leaving 0.16 on the left and
            // 0.20 on the right.
            val len = w * 0.26f
            val gap = w * 0.12f
            val offX = w * 0.16f
            val offY = h * 0.16f
            // r picks the row offset and c the column offset. Each step moves len + gap, which is
            // 38 px on a 100 px scope.
            for (r in 0..1)
                for (c in 0..1)
                    drawRoundRect(
                        color = color,
                        topLeft = Offset(offX + c * (len + gap), offY + r * (len + gap)),
                        size = Size(len, len),
                        cornerRadius = CornerRadius(w * 0.06f, w * 0.06f),
                        style = Stroke(width = sw),
                    )
        }
    }

    // ---- 播放键 ----
    fun drawVedio(scope: DrawScope, color: Color) {
        with(scope) {
            val w = size.width
            val h = size.height

            val path = Path()
            // A filled triangle with its vertical edge at x 0.32 from y 0.22 to 0.78, pointing
            // right to (0.78, 0.50).
            val leftX = w * 0.32f
            val topY = h * 0.22f
            val midY = h * 0.50f
            val bottomY = h * 0.78f
            path.moveTo(leftX, topY)
            path.lineTo(w * 0.78f, midY)
            path.lineTo(leftX, bottomY)
            path.close()

            drawPath(path = path, color = color, style = Fill)
        }
    }

    /** 二维码定位块：描边方框 + 中心实心小方块。 */
    fun drawFinderPattern(scope: DrawScope, color: Color, side: Float, strokeWidth: Float, x: Float, y: Float) {
        // The stroke is centred on the square's edges, so half of strokeWidth falls outside side.
        scope.drawRect(
            color = color,
            topLeft = Offset(x, y),
            size = Size(side, side),
            style = Stroke(width = strokeWidth),
        )
        // 0.34 + 0.32 + 0.34 = 1, so the solid square is centred in the outline. For side 28 it is
        // about 9 px, inset 9.5 px on each side.
        val inset = side * 0.34f
        val inner = side * 0.32f
        scope.drawRect(
            color = color,
            topLeft = Offset(x + inset, y + inset),
            size = Size(inner, inner),
        )
    }

    // ---- 二维码 ----
    fun drawQrCode(scope: DrawScope, color: Color) {
        with(scope) {
            val sw = 1.6.dp.toPx()
            val w = size.width
            val h = size.height
            // The boxes span x 0.10..0.38 and 0.62..0.90, leaving equal 0.10 margins. The three
            // calls fill every corner except the bottom right, which holds the dots.
            val left = w * 0.1f
            val side = w * 0.28f
            val top = h * 0.1f
            drawFinderPattern(scope, color, side, sw, left, top)
            drawFinderPattern(scope, color, side, sw, w * 0.62f, top)
            drawFinderPattern(scope, color, side, sw, left, h * 0.62f)
            // 右下角四个小方块
            val dotW = w * 0.09f
            // The dots form a 2×2 block at x 0.60..0.69 and 0.74..0.83, with a 0.05 gap between
            // them. The same pattern repeats vertically, using the height.
            val dotH = h * 0.09f
            val x1 = w * 0.6f
            val x2 = w * 0.74f
            val y1 = h * 0.6f
            val y2 = h * 0.74f
            drawRect(color = color, topLeft = Offset(x1, y1), size = Size(dotW, dotH))
            drawRect(color = color, topLeft = Offset(x2, y1), size = Size(dotW, dotH))
            drawRect(color = color, topLeft = Offset(x1, y2), size = Size(dotW, dotH))
            drawRect(color = color, topLeft = Offset(x2, y2), size = Size(dotW, dotH))
        }
    }

    // ---- 圆圈内两段相接的弧线 ----
    fun drawSwirl(scope: DrawScope, color: Color) {
        with(scope) {
            val sw = 1.8.dp.toPx()
            // Subtracting half of sw keeps the stroke inside the bounds. The stroke actually drawn
            // is 0.8 × sw wide, so it also leaves a small margin.
            val radius = size.minDimension / 2f - sw / 2f
            drawCircle(color, radius = radius, style = Stroke(width = sw * 0.8f))
            // On a 100×100 scope, inset is 26 and inner is 48×48. Each arc's box is 48 wide and
            // about 29.8 tall.
            val inset = size.minDimension * 0.26f
            val inner = Size(size.width - 2 * inset, size.height - 2 * inset)
            // Angles are measured clockwise from 3 o'clock. This arc runs from 20° to 220°, across
            // the bottom and left of the upper box.
            drawArc(
                color = color,
                startAngle = 20f,
                sweepAngle = 200f,
                useCenter = false,
                topLeft = Offset(inset, inset),
                size = Size(inner.width, inner.height * 0.62f),
                style = Stroke(width = sw),
            )
            // This box starts 0.38 of inner's height lower, so on a 100 px scope the two boxes
            // overlap between y 44.2 and 55.8. The arc runs from 200° to 40°, across the top and
            // right, forming the other half of the S.
            drawArc(
                color = color,
                startAngle = 200f,
                sweepAngle = 200f,
                useCenter = false,
                topLeft = Offset(inset, inner.height * 0.38f + inset),
                size = Size(inner.width, inner.height * 0.62f),
                style = Stroke(width = sw),
            )
        }
    }

    // ---- 两个叠放的圆角框 + 指示点 ----
    fun drawPrint(scope: DrawScope, color: Color) {
        with(scope) {
            val sw = 1.6.dp.toPx()
            val w = size.width
            val h = size.height
            // The boxes span y 0.22..0.46 and 0.54..0.78 with a 0.08h gap. Their corner radius is
            // a fixed 3 dp, so it does not scale with the icon.
            drawRoundRect(
                color = color,
                topLeft = Offset(w * 0.20f, h * 0.22f),
                size = Size(w * 0.60f, h * 0.24f),
                cornerRadius = CornerRadius(3.dp.toPx(), 3.dp.toPx()),
                style = Stroke(width = sw),
            )
            drawRoundRect(
                color = color,
                topLeft = Offset(w * 0.20f, h * 0.54f),
                size = Size(w * 0.60f, h * 0.24f),
                cornerRadius = CornerRadius(3.dp.toPx(), 3.dp.toPx()),
                style = Stroke(width = sw),
            )
            // Each dot sits at y 0.34 or 0.66, the vertical midpoint of its box (0.22 + 0.12 and
            // 0.54 + 0.12). Both are at x 0.34, near the left end.
            drawCircle(color, radius = 1.5.dp.toPx(), center = Offset(w * 0.34f, h * 0.34f))
            drawCircle(color, radius = 1.5.dp.toPx(), center = Offset(w * 0.34f, h * 0.66f))
        }
    }
}

/** 消息的 msgId 是否等于 [msgId]。 */
fun isMessage(message: ChatMessage, msgId: Long): Boolean = message.msgId == msgId

/** 条目的值是否不大于 [limit]。 */
fun isAtMost(entry: Map.Entry<*, Number>, limit: Long): Boolean = entry.value.toLong() <= limit

/*
 * Draws a single-tint outline glyph scaled to the canvas: a rounded rectangle, a horizontal line
 * across its upper part, and a circle below that line.
 */
package app.ui.components

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

/** A simple vector image glyph, drawn procedurally. */
internal class IconDrawer(private val tint: Color) : (DrawScope) -> Unit {

  override fun invoke(p1: DrawScope): Unit = with(p1) {
    // The stroke width is fixed in dp and converted to pixels, so line thickness does not change
    // with canvas size.
    val stroke = 1.6.dp.toPx()
    val w = p1.size.width
    val h = p1.size.height
    val r = 3.dp.toPx()
    val cornerRadius = androidx.compose.ui.geometry.CornerRadius(r, r)

    // The frame spans 10–90% of the width and 16–84% of the height. On a 100×100 px canvas, it
    // starts at (10,16) and is 80×68 px.
    drawRoundRect(
      color = tint,
      topLeft = Offset(w * 0.10f, h * 0.16f),
      size = Size(w * 0.80f, h * 0.68f),
      cornerRadius = cornerRadius,
      style = Stroke(width = stroke)
    )

    // At 36% of the height, the line lies inside the frame, below its 16% top edge.
    val horizonY = h * 0.36f
    drawLine(
      color = tint,
      start = Offset(w * 0.10f, horizonY),
      end = Offset(w * 0.90f, horizonY),
      strokeWidth = stroke * 0.9f,
      cap = StrokeCap.Round
    )
    // The radius is taken from the width only. On a 100 px wide canvas, it is 15 px, centred at
    // (50,58).
    drawCircle(
      color = tint,
      radius = w * 0.15f,
      center = Offset(w * 0.50f, h * 0.58f),
      style = Stroke(width = stroke)
    )
  }
}

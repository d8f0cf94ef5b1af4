/*
 * Draws two opposed arrows, sized as fractions of the DrawScope so they scale with the canvas. The
 * upper arrow sits at 38% height and points right; the lower one sits at 62% and points left. Each
 * is a horizontal shaft plus two short head strokes meeting at its tip, all 1.6 dp wide with round
 * caps.
 */
package app.ui.components

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

class StrokeLinesDrawer(private val color: Color) : (DrawScope) -> Unit {

    override fun invoke(drawScope: DrawScope) {
        val strokePx = with(drawScope) { 1.6.dp.toPx() }
        val w = drawScope.size.width
        val h = drawScope.size.height
        drawScope.drawLine(
            color,
            Offset(w * 0.18f, h * 0.38f),
            Offset(w * 0.82f, h * 0.38f),
            strokePx,
            StrokeCap.Round
        )
        // Both head strokes end on the shaft's right end at (0.82, 0.38), so the round caps merge
        // into one tip.
        drawScope.drawLine(
            color,
            Offset(w * 0.68f, h * 0.24f),
            Offset(w * 0.82f, h * 0.38f),
            strokePx,
            StrokeCap.Round
        )
        drawScope.drawLine(
            color,
            Offset(w * 0.68f, h * 0.52f),
            Offset(w * 0.82f, h * 0.38f),
            strokePx,
            StrokeCap.Round
        )
        drawScope.drawLine(
            color,
            Offset(w * 0.82f, h * 0.62f),
            Offset(w * 0.18f, h * 0.62f),
            strokePx,
            StrokeCap.Round
        )
        // Mirrors the upper head: both strokes meet the lower shaft's left end at (0.18, 0.62).
        drawScope.drawLine(
            color,
            Offset(w * 0.32f, h * 0.48f),
            Offset(w * 0.18f, h * 0.62f),
            strokePx,
            StrokeCap.Round
        )
        drawScope.drawLine(
            color,
            Offset(w * 0.32f, h * 0.76f),
            Offset(w * 0.18f, h * 0.62f),
            strokePx,
            StrokeCap.Round
        )
    }
}

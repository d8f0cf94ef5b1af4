/*
 * Draws an outlined screen with a short stem and a base line beneath it, all in one color and one
 * stroke width. Every coordinate is a fraction of the draw area, so the shape scales with its
 * size. Only the corner radius and the stroke width are fixed in dp.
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

class DrawWatchIcon(private val color: Color) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        val strokeWidth = scope.run { 1.6f.dp.toPx() }
        val w = scope.size.width
        val h = scope.size.height
        // The stroke is centred on the rectangle edge, so half of it falls outside the outline.
        val cr = CornerRadius(scope.run { 2.dp.toPx() })
        // The outline covers x 16% to 84% and y 20% to 72%, centred horizontally.
        scope.drawRoundRect(
            color,
            Offset(w * 0.16f, h * 0.2f),
            Size(w * 0.68f, h * 0.52f),
            cr,
            Stroke(width = strokeWidth),
        )
        // The stem starts at the outline's bottom edge (20% + 52% = 72%) and ends at the base
        // line's height.
        scope.drawLine(
            color,
            Offset(w * 0.5f, h * 0.72f),
            Offset(w * 0.5f, h * 0.84f),
            strokeWidth,
            StrokeCap.Round,
        )
        // The base spans 32% of the width, centred on the stem.
        scope.drawLine(
            color,
            Offset(w * 0.34f, h * 0.84f),
            Offset(w * 0.66f, h * 0.84f),
            strokeWidth,
            StrokeCap.Round,
        )
    }
}

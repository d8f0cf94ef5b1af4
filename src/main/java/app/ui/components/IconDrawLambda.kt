/*
 * Draws an information icon in one color: an outlined circle whose radius is 40% of the draw
 * area's smaller side, with a filled dot and a round-capped vertical stem inside it.
 */
package app.ui.components

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

internal class IconDrawLambda(
    private val color: Color
) : Function1<DrawScope, Unit> {
    override fun invoke(drawScope: DrawScope) {
        // The stroke width is a fixed 1.6 dp converted with the scope's density, so it stays the
        // same as the icon grows, unlike the radius.
        val strokeWidth = drawScope.run { 1.6f.dp.toPx() }
        // For a 100 by 80 px area the radius is 32 px, so the dot sits 14.4 px above center and
        // the stem runs from 4.8 px above to 16 px below.
        val radius = drawScope.size.minDimension * 0.4f
        val center = drawScope.center
        drawScope.drawCircle(color = this.color, radius = radius, center = center, style = Stroke(width = strokeWidth))
        // Dot of the "i" above the stem
        val dotRadius = drawScope.run { 1.3f.dp.toPx() }
        val dotCenter = Offset(drawScope.center.x, drawScope.center.y - 0.45f * radius)
        drawScope.drawCircle(color = this.color, radius = dotRadius, center = dotCenter)
        val lineStart = Offset(drawScope.center.x, drawScope.center.y - 0.15f * radius)
        val lineEnd = Offset(drawScope.center.x, radius * 0.5f + drawScope.center.y)
        drawScope.drawLine(color = this.color, start = lineStart, end = lineEnd, strokeWidth = strokeWidth, cap = StrokeCap.Round)
    }
}

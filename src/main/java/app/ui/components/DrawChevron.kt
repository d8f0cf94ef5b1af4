/*
 * Draws a right-pointing chevron as an open two-segment stroke whose points scale with the draw
 * area, so it fits any size. Compose can pass an instance anywhere a DrawScope lambda is expected.
 */
package app.ui.components

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

class DrawChevron(private val color: Color) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        val strokeWidth = scope.run { 1.8f.dp.toPx() }
        val w = scope.size.width
        val h = scope.size.height
        // For a 24×24 px area the path runs (9.12, 6) → (15.6, 12) → (9.12, 18).
        val path = Path().apply {
            moveTo(w * 0.38f, h * 0.25f)
            lineTo(w * 0.65f, h * 0.5f)
            lineTo(w * 0.38f, h * 0.75f)
        }
        // Round caps soften the two open ends.
        val stroke = Stroke(width = strokeWidth, cap = StrokeCap.Round)
        scope.drawPath(path, color, style = stroke)
    }
}

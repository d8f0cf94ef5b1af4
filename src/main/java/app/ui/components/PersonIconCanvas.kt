/*
 * Draws a small figure in one colour: an outlined circle, a filled dot above its centre and a
 * short vertical stroke below the dot. All offsets scale with the canvas's smaller side.
 */
package app.ui.components

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp

private class PersonIconCanvas(private val color: Color) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        val strokeWidth = with(drawScope) { Dp(1.6f).toPx() }
        // On a 100 px canvas the radius is 40, so the dot sits 18 px above centre and the stroke
        // runs from 6 px above to 20 px below centre.
        val radius = drawScope.size.minDimension * 0.4f

        drawScope.drawCircle(
            color = color,
            radius = radius,
            center = drawScope.center,
            style = Stroke(width = strokeWidth),
        )
        // No style is passed, so this circle is filled. Its radius is a fixed 1.3 dp and does not
        // scale with the canvas.
        drawScope.drawCircle(
            color = color,
            radius = with(drawScope) { Dp(1.3f).toPx() },
            center = Offset(drawScope.center.x, drawScope.center.y - radius * 0.45f),
        )
        drawScope.drawLine(
            color = color,
            start = Offset(drawScope.center.x, drawScope.center.y - radius * 0.15f),
            end = Offset(drawScope.center.x, drawScope.center.y + radius * 0.5f),
            strokeWidth = strokeWidth,
            cap = StrokeCap.Round,
        )
    }
}

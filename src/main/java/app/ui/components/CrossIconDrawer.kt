/*
 * Draws an outline icon into whatever DrawScope it is invoked with. Every coordinate is a fraction
 * of the current width and height, so the icon scales to any canvas size. It strokes a wide top
 * bar, a short bar above that, a tapered three-sided body hanging from the wide bar, and two
 * vertical strokes inside the body, all in one color.
 */
package app.ui.components

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

class CrossIconDrawer(private val color: Color) : (DrawScope) -> Unit {

    override fun invoke(drawScope: DrawScope) {
        // The stroke stays 1.6 dp whatever the icon size; converting through the scope uses its
        // density, so at density 2.0 it is 3.2 px.
        val strokePx = with(drawScope) { 1.6.dp.toPx() }
        val w = drawScope.size.width
        val h = drawScope.size.height
        drawScope.drawLine(
            color,
            Offset(w * 0.2f, h * 0.28f),
            Offset(w * 0.8f, h * 0.28f),
            strokePx,
            StrokeCap.Round
        )
        drawScope.drawLine(
            color,
            Offset(w * 0.4f, h * 0.2f),
            Offset(w * 0.6f, h * 0.2f),
            strokePx,
            StrokeCap.Round
        )
        val canBody = Path().apply {
            moveTo(w * 0.26f, h * 0.28f)
            lineTo(w * 0.32f, h * 0.84f)
            lineTo(w * 0.68f, h * 0.84f)
            lineTo(w * 0.74f, h * 0.28f)
        }
        drawScope.drawPath(
            path = canBody,
            color = color,
            style = Stroke(width = strokePx, cap = StrokeCap.Round)
        )
        drawScope.drawLine(
            color,
            Offset(w * 0.44f, h * 0.4f),
            Offset(w * 0.44f, h * 0.72f),
            strokePx,
            StrokeCap.Round
        )
        drawScope.drawLine(
            color,
            Offset(w * 0.56f, h * 0.4f),
            Offset(w * 0.56f, h * 0.72f),
            strokePx,
            StrokeCap.Round
        )
    }
}

/*
 * Draws a stroked trash-can outline into any DrawScope, with every coordinate a fraction of the
 * scope's width and height so the icon scales to its size; only the color is stored.
 */
package app.ui.components

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

private class CanvasStrokeIcon(private val color: Color) : (DrawScope) -> Unit {
    override fun invoke(drawScope: DrawScope) {
        // Converting through the scope's density keeps the 1.6dp stroke the same physical
        // thickness whatever size the icon is drawn at.
        val strokePx = with(drawScope) { 1.6.dp.toPx() }
        val w = drawScope.size.width
        val h = drawScope.size.height

        // Horizontal line at height y, spanning the given fractions of the width
        fun lineAt(y: Float, startX: Float, endX: Float) {
            drawScope.drawLine(
                color = color,
                start = Offset(w * startX, y),
                end = Offset(w * endX, y),
                strokeWidth = strokePx,
                cap = StrokeCap.Round,
            )
        }

        lineAt(h * 0.28f, 0.2f, 0.8f)
        lineAt(h * 0.2f, 0.4f, 0.6f)
        // The path is left open: its two top corners sit on the lid line at 0.28 of the height, so
        // that line closes the shape.
        drawScope.drawPath(
            path = Path().apply {
                moveTo(w * 0.26f, h * 0.28f)
                lineTo(w * 0.32f, h * 0.84f)
                lineTo(w * 0.68f, h * 0.84f)
                lineTo(w * 0.74f, h * 0.28f)
            },
            color = color,
            style = Stroke(width = strokePx, cap = StrokeCap.Round),
        )

        // The inner strokes at 0.44 and 0.56 of the width run from 0.4 to 0.72 of the height,
        // inside the body, which ends at 0.84.
        drawScope.drawLine(
            color = color,
            start = Offset(w * 0.44f, h * 0.4f),
            end = Offset(w * 0.44f, h * 0.72f),
            strokeWidth = strokePx,
            cap = StrokeCap.Round,
        )
        drawScope.drawLine(
            color = color,
            start = Offset(w * 0.56f, h * 0.4f),
            end = Offset(w * 0.56f, h * 0.72f),
            strokeWidth = strokePx,
            cap = StrokeCap.Round,
        )
    }
}

/*
 * Draws a stroked document icon into a DrawScope: a closed outline whose top-right corner is cut
 * off diagonally, two fold lines marking that corner and two text lines of different lengths. All
 * coordinates are fractions of the canvas, while the stroke width is 1.5 dp, so thickness does not
 * grow with the icon. The outline goes through drawPathStyled, and the other strokes are drawn
 * directly with the same color and round caps.
 */
package app.ui.components

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

class PathIconDrawer(
    private val color: Color,
) : Function1<DrawScope, Unit> {
    override fun invoke(scope: DrawScope) {
        val strokeWidth = with(scope) { 1.5f.dp.toPx() }
        val w = scope.size.width
        val h = scope.size.height
        val bookLeft = w * 0.24f
        val bookTop = h * 0.1f
        val bookRight = bookLeft + w * 0.52f
        val bookHeight = h * 0.8f
        val bookBottom = bookTop + bookHeight
        // fold comes from the width alone and is used both across and down, so the cut corner is
        // always square in pixels, even on a canvas that is not square.
        val fold = w * 0.16f

        // Book outline with dog-ear
        val bookPath = Path()
        // On a 100 by 100 px canvas the outline runs (24, 10), (60, 10), (76, 26), (76, 90), (24,
        // 90) and closes back to the start.
        bookPath.moveTo(bookLeft, bookTop)
        bookPath.lineTo(bookRight - fold, bookTop)
        bookPath.lineTo(bookRight, bookTop + fold)
        bookPath.lineTo(bookRight, bookBottom)
        bookPath.lineTo(bookLeft, bookBottom)
        bookPath.close()
        drawPathStyled(scope, bookPath, strokeWidth)

        // Dog-ear fold line
        scope.drawLine(
            color,
            start = Offset(bookRight - fold, bookTop),
            end = Offset(bookRight - fold, bookTop + fold),
            strokeWidth = strokeWidth,
            cap = StrokeCap.Round,
        )
        // Together with the previous line this draws an L from (60, 10) down to (60, 26) and
        // across to (76, 26), closing the cut corner into a triangle.
        scope.drawLine(
            color,
            start = Offset(bookRight - fold, bookTop + fold),
            end = Offset(bookRight, bookTop + fold),
            strokeWidth = strokeWidth,
            cap = StrokeCap.Round,
        )

        // Two inner text lines
        val lineLeft = bookLeft + w * 0.08f
        // With the same 100 px canvas the first line runs from x 32 to 66 at y 51.6, and the
        // second from x 32 to 56 at y 66, so it ends 10 px sooner.
        val line1Y = bookTop + bookHeight * 0.52f
        scope.drawLine(
            color, Offset(lineLeft, line1Y), Offset(bookRight - w * 0.1f, line1Y),
            strokeWidth = strokeWidth, cap = StrokeCap.Round,
        )
        val line2Y = bookTop + bookHeight * 0.7f
        scope.drawLine(
            color, Offset(lineLeft, line2Y), Offset(bookRight - w * 0.2f, line2Y),
            strokeWidth = strokeWidth, cap = StrokeCap.Round,
        )
    }

    /**
     * Sets only the cap, so corners of the outline use the Stroke's default join rather than the
     * round join used by the other icon.
     */
    private fun drawPathStyled(scope: DrawScope, path: Path, strokeWidth: Float) {
        scope.drawPath(
            path = path,
            color = color,
            style = Stroke(width = strokeWidth, cap = StrokeCap.Round),
        )
    }
}

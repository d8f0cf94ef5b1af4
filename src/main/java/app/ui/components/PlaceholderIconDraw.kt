/*
 * Draws a small outlined glyph that scales with the canvas: a rounded rectangle, an open
 * four-point outline standing on its top edge, and a circle centred inside it. It is used as a
 * DrawScope lambda, so each draw pass recomputes every coordinate from the current size. All three
 * shapes use the one stored color and the same 1.6dp stroke, converted to pixels with the scope's
 * density.
 */
package app.ui.components

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

class PlaceholderIconDraw(
    private val color: Color
) : (DrawScope) -> Unit {

    override fun invoke(drawScope: DrawScope) {
        val stroke = with(drawScope) { 1.6.dp.toPx() }
        val width = drawScope.size.width
        val height = drawScope.size.height
        // The body spans 28% to 86% of the height; with a height of 100px it starts at y=28 and is
        // 58px tall.
        val bodyTop = height * 0.28f
        val bodyHeight = height * 0.58f
        // This centres the body horizontally: the 12% slack is split evenly, so a 100px width
        // gives left=6 and width 88.
        val bodyLeft = (width - width * 0.88f) / 2f
        val bodyWidth = width * 0.88f
        
        drawScope.drawRoundRect(
            color = color,
            topLeft = Offset(bodyLeft, bodyTop),
            size = Size(bodyWidth, bodyHeight),
            cornerRadius = CornerRadius(
                with(drawScope) { 3.dp.toPx() },
                with(drawScope) { 3.dp.toPx() }
            ),
            style = Stroke(
                width = stroke
            )
        )
        
        val lensPath = Path().also { path ->
            val lensLeft = width * 0.36f
            val lensTop = height * 0.16f
            val lensRight = width * 0.64f
            
            // The outline starts and ends at bodyTop, so it sits on the rectangle's top edge. It
            // is left unclosed, so that edge serves as its base.
            path.moveTo(lensLeft, bodyTop)
            // The top corners are pulled 2dp inward from the base ends, which slants the two
            // sides.
            path.lineTo(lensLeft + with(drawScope) { 2.dp.toPx() }, lensTop)
            path.lineTo(lensRight - with(drawScope) { 2.dp.toPx() }, lensTop)
            path.lineTo(lensRight, bodyTop)
        }
        
        drawScope.drawPath(
            path = lensPath,
            color = color,
            style = Stroke(
                width = stroke,
                cap = StrokeCap.Round
            )
        )
        
        // The radius is 28% of the body height and the centre is the body's midpoint; with a 100px
        // height that gives a radius of about 16.24px at y=57.
        drawScope.drawCircle(
            color = color,
            radius = bodyHeight * 0.28f,
            center = Offset(width / 2f, bodyTop + bodyHeight / 2f),
            style = Stroke(
                width = stroke
            )
        )
    }
}

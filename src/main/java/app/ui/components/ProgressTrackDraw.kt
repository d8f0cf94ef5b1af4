/*
 * Paints a horizontal progress track in layers, each drawn over the previous one: a translucent
 * full-width background, an optional translucent fill up to fillFraction, a primary-colored
 * segment up to thumbFraction, and a white circular thumb. The track height comes from the canvas
 * height.
 */
package app.ui.components

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import app.theme.ColorPalette

internal class ProgressTrackDraw(
    private val fillFraction: Float,
    private val thumbFraction: Float,
    private val isPressed: Boolean,
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        val trackHeight = scope.size.height
        // Half the height as corner radius makes every segment's ends fully rounded.
        val radius = CornerRadius(trackHeight / 2f, trackHeight / 2f)
        scope.drawRoundRect(
            color = Color(0x4DFFFFFF),
            topLeft = Offset.Zero,
            size = Size(scope.size.width, trackHeight),
            cornerRadius = radius,
        )
        // Fractions at or below 0.001 draw no fill at all, avoiding a sliver at the left edge.
        if (fillFraction > 0.001f) {
            scope.drawRoundRect(
                color = Color(0x66FFFFFF),
                topLeft = Offset.Zero,
                size = Size(scope.size.width * fillFraction, trackHeight),
                cornerRadius = radius,
            )
        }
        scope.drawRoundRect(
            color = ColorPalette.primary,
            topLeft = Offset.Zero,
            size = Size(scope.size.width * thumbFraction, trackHeight),
            cornerRadius = radius,
        )
        // On a 200 by 4 px track the thumb radius is 5.6 px, so the clamp keeps its center between
        // 5.6 and 194.4 px; at thumbFraction 0 the circle still sits fully inside.
        val thumbRadius = trackHeight * 1.4f
        val anchorX = (scope.size.width * thumbFraction)
            .coerceIn(thumbRadius, scope.size.width - thumbRadius)
        scope.drawCircle(
            color = Color.White,
            radius = thumbRadius * if (isPressed) 1.15f else 1f,
            center = Offset(anchorX, trackHeight / 2f),
        )
    }
}

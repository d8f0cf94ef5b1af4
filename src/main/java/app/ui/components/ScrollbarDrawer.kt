package app.ui.components

import androidx.compose.foundation.ScrollState
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import app.theme.ColorPalette

/** Draws a vertical scrollbar: a track plus a thumb placed by the scroll position. */
internal class ScrollbarDrawer(
  private val scroll: ScrollState,
  private val thumbFraction: Float
) : (DrawScope) -> Unit {

  override fun invoke(p1: DrawScope) {
    val maxScroll = scroll.maxValue
    // With no scroll range nothing is drawn, which also avoids dividing by zero.
    if (maxScroll <= 0) return
    val fraction = (scroll.value.toFloat() / maxScroll).coerceIn(0f, 1f)

    val w = p1.size.width
    val h = p1.size.height
    val pill = CornerRadius(w / 2f)
    // Track over the full height, anchored at the top-left.
    p1.drawRoundRect(
      color = ColorPalette.onPrimary,
      topLeft = Offset.Zero,
      size = Size(w, h),
      cornerRadius = pill
    )
    // Thumb — thumbFraction of the height, at least 10dp.
    val thumbHeight = (h * thumbFraction).coerceAtLeast(with(p1) { 10.dp.toPx() })
    // The thumb travels over h minus its height: h 200, thumb 50, fraction 0.5 gives top 75. When
    // the 10dp minimum exceeds h, top stays 0 and size is capped to h.
    val thumbTop = (h - thumbHeight).coerceAtLeast(0f) * fraction
    p1.drawRoundRect(
      color = ColorPalette.primary,
      topLeft = Offset(0f, thumbTop),
      size = Size(w, thumbHeight.coerceAtMost(h)),
      cornerRadius = pill
    )
  }
}

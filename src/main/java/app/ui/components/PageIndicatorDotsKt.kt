/*
 * Draws a row of page dots in which the dot matching selectedIndex is wider and takes the primary
 * color. Both the width and the color animate over 220 ms, so a page change shrinks the old dot
 * while the new one grows. A selectedIndex outside 0 until count leaves every dot unselected, and
 * a count of zero draws an empty row.
 */
package app.ui.components

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.theme.ColorPalette

/**
 * 手表分页指示点。
 *
 * 当前选中页使用主题色圆点放大 + 长条形态，未选中页使用半透明次级颜色小圆点。
 */
@Composable
fun PageIndicatorDots(
    selectedIndex: Int,
    count: Int = 3,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.padding(horizontal = 6.dp, vertical = 2.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each index keeps its own animation state because the animate calls run in the same order
        // on every recomposition. Changing count therefore shifts which state belongs to which
        // dot.
        repeat(count) { index ->
            val selected = index == selectedIndex
            // The width moves between 5 dp and 14 dp while the height stays at 5 dp. CircleShape
            // clipping then turns the wide dot into a pill with round ends.
            val width by animateDpAsState(
                targetValue = if (selected) 14.dp else 5.dp,
                animationSpec = tween(durationMillis = 220),
                label = "page_dot_width"
            )
            // Unselected dots use the secondary color at 0.55 alpha, so both the hue and the
            // opacity fade during the transition.
            val color by animateColorAsState(
                targetValue = if (selected) ColorPalette.primary else ColorPalette.secondary.copy(alpha = 0.55f),
                animationSpec = tween(durationMillis = 220),
                label = "page_dot_color"
            )
            Box(
                modifier = Modifier
                    .width(width)
                    .height(5.dp)
                    .clip(CircleShape)
                    .background(color)
            )
        }
    }
}

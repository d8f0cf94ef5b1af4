/*
 * Draws a small rounded refresh control made of a 10dp icon, a 3dp gap and a caption-size label,
 * all tinted with the palette's primary color. A tap anywhere in the row runs
 * BubbleStyles.onRefresh through pressScaleClickable.
 */
package app.ui.screen

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.wear.compose.material.Text
import app.theme.ColorPalette
import app.theme.FontSizes
import app.ui.components.pressScaleClickable
import app.ui.components.refreshVectorIcon

object RefreshButtonContent {
    @Composable
    operator fun invoke() {
        // Padding comes after the clickable, so the 4dp horizontal and 1dp vertical inset is part
        // of the tappable area.
        val modifier = Modifier.clip(CircleShape)
            .pressScaleClickable(BubbleStyles.onRefresh)
            .padding(4.dp, 1.dp)
        val color = ColorPalette.primary
        // The icon and the text differ in height, so vertical centering lines them up.
        Row(modifier, verticalAlignment = Alignment.CenterVertically) {
            refreshVectorIcon(Modifier.size(10.dp), color)
            Spacer(Modifier.width(3.dp))
            Text("刷新", color = color, fontSize = FontSizes.captionSize)
        }
    }
}

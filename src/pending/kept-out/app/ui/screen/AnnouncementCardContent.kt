/*
 * Defines the body of a group announcement card as a composable lambda that runs in a column
 * scope, so any column-based card can supply its own scope and draw it. It draws a header row with
 * a bold label and a right-pointing chevron, then a small gap, then the group's announcement text.
 * That text is cut to three lines and ends in an ellipsis.
 */
package app.ui.screen

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.wear.compose.material.Text
import app.theme.ColorPalette
import app.theme.FontSizes
import app.ui.components.EmojiText
import app.ui.components.VectorIcons
import com.brinorex.wxkids.data.model.GroupInfo

/**
 * This is stored as a value, not a function, so callers invoke it with a ColumnScope receiver and
 * a GroupInfo.
 */
internal val AnnouncementCardContent: @Composable ColumnScope.(GroupInfo) -> Unit = { group ->
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(text = "群公告", color = ColorPalette.primary, fontSize = FontSizes.captionSize, fontWeight = FontWeight.Bold)
        // The weighted spacer takes all free width in the row, which pushes the chevron to the far
        // right edge.
        Spacer(modifier = Modifier.weight(1f))
        VectorIcons.ChevronRight(6, ColorPalette.secondary, Modifier.size(12.dp))
    }
    Spacer(Modifier.height(4.dp))
    EmojiText(
        text = group.announcement,
        color = Color.White,
        fontSize = FontSizes.smallBodySize,
        lineHeight = FontSizes.headlineSize,
        maxLines = 3,
        overflow = TextOverflow.Ellipsis,
    )
}

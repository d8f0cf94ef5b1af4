/*
 * Renders a shared chat record as one list row: a bold, centred title above a caption built from
 * the number of items in the record. The class matches the composable type that a scaling lazy
 * list uses for item content, so an instance can be passed in directly as an item. The column
 * takes 94% of the row width, with 3 dp of space above and below.
 */
package app.ui.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.material.Text
import app.theme.ColorPalette
import app.theme.FontSizes
import app.ui.components.EmojiText
import app.ui.concatIntString
import com.brinorex.wxkids.data.model.SharedChatRecord

class SharedChatRecordItem2(val record: SharedChatRecord) : @Composable (ScalingLazyListItemScope) -> Unit {
    @Composable override fun invoke(person: ScalingLazyListItemScope) =
        Column(
            modifier = Modifier.fillMaxWidth(0.94f).padding(vertical = 3.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The title is limited to two lines and cut off with an ellipsis, so a long title
            // takes no more vertical space than that.
            EmojiText(
                record.title,
                Color.White,
                FontSizes.subtitleSize,
                FontSizes.headlineSize,
                fontWeight = FontWeight.Bold,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.height(1.dp))
            // The count comes from record.items.size and is passed with two fixed strings to
            // concatIntString. An empty record still gets a caption, built with 0.
            Text(
                concatIntString(record.items.size, "\u5171 ", " \u6761 \u00b7 \u4ec5\u652f\u6301\u67e5\u770b"),
                color = ColorPalette.secondary,
                fontSize = FontSizes.captionSize,
                textAlign = TextAlign.Center
            )
        }
}

/*
 * Renders a watch screen that shows a shared chat record as a scrolling list, with a status pill,
 * a title row with a back button, and one entry per message. The caller supplies the record, the
 * loading flag and the error text, and this screen only displays them. RecordMessageCard draws a
 * system tip as bare centred text and any other message inside a card. RecordStatusPill draws the
 * top status badge.
 */
package app.ui.screen

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.wear.compose.foundation.lazy.items
import androidx.wear.compose.foundation.lazy.rememberScalingLazyListState
import androidx.wear.compose.material.Text
import app.theme.ColorPalette
import app.theme.FontSizes
import app.ui.components.Card
import app.ui.components.EmojiText
import app.ui.components.IconButton
import app.ui.components.StatusPill
import app.ui.components.VectorIcons
import app.ui.components.WatchScalingColumn
import app.ui.components.defaultPadding
import com.brinorex.wxkids.data.model.SharedChatRecord
import com.brinorex.wxkids.data.model.SharedChatRecordItem

@Composable
fun SharedChatRecordScreen(
    record: SharedChatRecord?,
    loading: Boolean,
    error: String,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val listState = rememberScalingLazyListState()
    // The system back gesture calls the same onBack as the arrow button, so both ways of leaving
    // behave alike.
    BackHandler(onBack = onBack)
    Box(Modifier.fillMaxSize().background(ColorPalette.black)) {
        // itemSpacing applies between every item, so the explicit spacers add their height on top
        // of the 2 dp gap.
        WatchScalingColumn(state = listState, contentPadding = defaultPadding(), itemSpacing = 2.dp) {
            item { Spacer(Modifier.height(18.dp)) }
            item {
                RecordStatusPill(
                    text = when {
                        loading -> "记录加载中"
                        error.isNotBlank() -> "记录加载失败"
                        // The checks run in order, so loading wins over error, and error wins over
                        // content. A null record or null items gives null != false, which is true,
                        // so it shows the empty label like an empty list does. Three items fall
                        // through to the else branch and show "3 条".
                        record?.items?.isEmpty() != false -> "暂无记录"
                        else -> "${record!!.items.size} 条"
                    },
                    error = error.isNotBlank(),
                )
            }
            item { Spacer(Modifier.height(6.dp)) }
            item {
                Row(Modifier.fillMaxWidth(0.94f), verticalAlignment = Alignment.CenterVertically) {
                    IconButton(onClick = onBack, modifier = Modifier.size(28.dp)) {
                        VectorIcons.arrowBackVectorIcon(ColorPalette.onBackground, Modifier.size(12.dp))
                    }
                    Spacer(Modifier.width(6.dp))
                    Text(
                        text = "聊天记录",
                        color = ColorPalette.primary,
                        fontSize = FontSizes.bodySize,
                        fontWeight = FontWeight.Bold,
                        maxLines = 1,
                        modifier = Modifier.weight(1f),
                    )
                }
            }
            // When error is non-blank, no messages are drawn, even if record still holds items.
            if (error.isNotBlank()) {
                item {
                    StatusPill(
                        text = "记录加载失败，重试",
                        containerColor = ColorPalette.errorDark,
                        contentColor = ColorPalette.error,
                    )
                }
            } else {
                // msgId is the lazy list key, so it must be unique among the record's items. A
                // null record yields an empty list here and draws no message rows.
                items(record?.items ?: emptyList(), key = { it.msgId }) { item ->
                    RecordMessageCard(item, item.fromSelf)
                }
            }
            item { Spacer(Modifier.height(8.dp)) }
        }
    }
}

@Composable
private fun RecordMessageCard(item: SharedChatRecordItem, fromSelf: Boolean) {
    // A system tip skips the card and returns early. It uses smaller, centred, secondary-coloured
    // text.
    if (item.isSystemTip) {
        Box(
            modifier = Modifier.fillMaxWidth(0.94f).padding(vertical = 5.dp),
            contentAlignment = Alignment.Center,
        ) {
            EmojiText(
                text = item.content,
                color = ColorPalette.secondary,
                fontSize = 9.5.sp,
                lineHeight = 13.sp,
                textAlign = TextAlign.Center,
            )
        }
        return
    }
    // A message with fromSelf set gets 2 dp of vertical padding, and any other message gets 1 dp.
    Card(
        modifier = Modifier.fillMaxWidth(0.94f).padding(vertical = if (fromSelf) 2.dp else 1.dp),
        contentPadding = androidx.compose.foundation.layout.PaddingValues(horizontal = 10.dp, vertical = 7.dp),
    ) {
        // RecordMessageCardContent(item) returns a content lambda, which is invoked at once with
        // the card's content scope as receiver.
        RecordMessageCardContent(item)(this)
    }
}

@Composable
private fun RecordStatusPill(text: String, error: Boolean = false) {
    // The 24 dp top padding is added below the 18 dp spacer that precedes this pill in the list.
    Box(Modifier.fillMaxWidth(0.94f).padding(top = 24.dp), contentAlignment = Alignment.Center) {
        StatusPill(
            text = text,
            containerColor = ColorPalette.onPrimary,
            contentColor = if (error) ColorPalette.error else ColorPalette.onSecondary,
        )
    }
}

package app.ui.screen

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.rememberScalingLazyListState
import androidx.wear.compose.material.Text
import app.chat.ui.ActionLambda
import app.kernel.AlitaKernel
import app.theme.ColorPalette
import app.theme.CornerShapes
import app.theme.FontSizes
import app.ui.compose.CloudEmojiTabs
import app.ui.components.DangerConfirmDialog
import app.ui.components.PageHeader
import app.ui.components.StatusPill
import app.ui.components.WatchScalingColumn
import app.ui.components.pressScaleClickable
import app.voice2.AsyncStickerImage
import app.voice2.EmojiRegistry
import com.brinorex.wxkids.data.model.CustomEmojiItem
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The chat's emoji picker, opened by the chat's emoji button. 我的表情 lists the account's saved
 * emoji in rows of four: a tap sends one by its md5 through [sendHandler], a long press asks to
 * delete it. 微信表情 lists the emoji of the input pad in rows of five: a tap sends it as text
 * through [onSelect]. Either send closes the picker ([onDismiss]). [contactId] is the chat the
 * handlers send to; they already hold it.
 */
@Composable
fun CloudEmojiPickerScreen(
    contactId: String?,
    sendHandler: (String) -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier?,
    onSelect: (String) -> Unit,
) {
    val context = LocalContext.current
    val listState = rememberScalingLazyListState()
    val selectedTab = remember { mutableIntStateOf(0) }
    val customEmojis = remember { mutableStateOf<List<CustomEmojiItem>>(emptyList()) }
    // The saved emoji whose delete waits for confirmation, and whether a delete is under way.
    val pendingDelete = remember { mutableStateOf<Any?>(null) }
    val deleting = remember { mutableStateOf(false) }
    val officialItems = remember(context) {
        EmojiRegistry.ensureLoaded(context)
        EmojiRegistry.emojis
    }
    BackHandler(onBack = onDismiss)
    LaunchedEffect(Unit) {
        customEmojis.value = withContext(Dispatchers.IO) { AlitaKernel.listCustomEmojis() }
    }

    WatchScalingColumn(state = listState, modifier = modifier ?: Modifier) {
        item(key = "top_header") { PageHeader("表情", onDismiss) }
        item(key = "emoji_tabs") { CloudEmojiTabs(selectedTab) }
        if (selectedTab.intValue == 0) {
            val rows = customEmojis.value.chunked(4)
            if (rows.isNotEmpty()) {
                item(key = "delete_hint") { ProgressControl(this) }
                rows.forEachIndexed { index, row ->
                    item(key = "custom_$index") {
                        EmojiRow(4) { cell ->
                            val emoji = row.getOrNull(cell)
                            if (emoji == null) Spacer(Modifier.weight(1f))
                            else CustomEmojiCell(emoji, { sendHandler(emoji.md5); onDismiss() }, { pendingDelete.value = emoji }, Modifier.weight(1f))
                        }
                    }
                }
            } else {
                item(key = "empty_status") { StatusPill("还没有保存的表情") }
            }
        } else if (officialItems.isNotEmpty()) {
            officialItems.chunked(5).forEachIndexed { index, row ->
                item(key = "official_$index") {
                    EmojiRow(5) { cell ->
                        val emoji = row.getOrNull(cell)
                        if (emoji == null) Spacer(Modifier.weight(1f))
                        else EmojiPadCell(emoji, emoji, { onSelect(emoji); onDismiss() }, Modifier.weight(1f).aspectRatio(1f))
                    }
                }
            }
        } else {
            item(key = "official_empty") { StatusPill("官方表情资源未加载") }
        }
        item(key = "bottom_spacer") { Spacer(Modifier.height(12.dp)) }
    }

    val emoji = pendingDelete.value as CustomEmojiItem?
    if (emoji != null) {
        DangerConfirmDialog(
            "删除表情",
            "将把这个表情从「我的表情」中删除，手机等其它客户端会同步删除",
            "删除",
            ActionLambda(emoji, pendingDelete, deleting, context, customEmojis, 3),
            { pendingDelete.value = null },
            highlighted = deleting.value,
            content = CloudEmojiIconLambda.instance,
        )
    }
}

@Composable
private fun EmojiRow(cells: Int, cell: @Composable androidx.compose.foundation.layout.RowScope.(Int) -> Unit) {
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
        for (i in 0 until cells) cell(i)
    }
}

/** A saved emoji: its picture when the kernel has its file, else a text placeholder. */
@Composable
private fun CustomEmojiCell(emoji: CustomEmojiItem, onClick: () -> Unit, onLongClick: () -> Unit, modifier: Modifier) {
    val path = emoji.thumbPath.ifBlank { emoji.path }
    Box(
        modifier = modifier
            .aspectRatio(1f)
            .clip(CornerShapes.cornerShapeSmall)
            .background(ColorPalette.surface)
            .semantics { contentDescription = "表情 " + emoji.md5 }
            .pressScaleClickable(onClick = onClick, onLongClick = onLongClick),
        contentAlignment = Alignment.Center,
    ) {
        if (path.isNotBlank() && File(path).exists()) AsyncStickerImage(path, Modifier.fillMaxSize().padding(4.dp))
        else Text("[表情]", color = ColorPalette.secondary, fontSize = FontSizes.labelSize, maxLines = 1)
    }
}

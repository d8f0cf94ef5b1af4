/*
 * Stored composable for a ScalingLazyColumn item. It shows a centred caption saying that clearing
 * removes only cache and temporary media files, not chat records or contacts.
 */
package app.ui.screen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.material.Text
import app.theme.ColorPalette
import app.theme.FontSizes

/**
 * 0.9 of the item's width keeps the caption narrower than the row, and the 4 dp top padding
 * separates it from the entry above.
 */
internal val SettingsClearCacheTextLambda: @Composable ScalingLazyListItemScope.() -> Unit = {
    Text(
        text = "清理只会删除缓存与媒体临时文件，不会删除聊天记录和联系人",
        modifier = Modifier
            .fillMaxWidth(0.9f)
            .padding(top = 4.dp),
        color = ColorPalette.secondary,
        fontSize = FontSizes.captionSize,
        textAlign = TextAlign.Center,
    )
}

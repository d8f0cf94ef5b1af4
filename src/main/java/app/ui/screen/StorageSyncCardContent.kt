/*
 * Renders the storage summary inside a column: a title row with the app's total size, a details
 * line, a stacked usage bar and one legend row per category. All values come from the two states
 * passed in, so updating calculatingState or storageInfoState recomposes the card. While
 * calculatingState is true, the size and details texts show placeholder strings, but the bar and
 * legend still read the current storageInfoState.
 */
package app.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.wear.compose.material.Text

import app.theme.ColorPalette
import app.theme.FontSizes
import app.data.repo.NotificationHelper
import app.voice2.StorageCategoryInfo

@Composable
fun ColumnScope.StorageSyncCardContent(
    calculatingState: MutableState<Boolean>,
    storageInfoState: MutableState<StorageCategoryInfo>
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "应用已用空间",
            fontSize = FontSizes.subtitleSize,
            color = Color.White,
            fontWeight = FontWeight.Bold
        )

        Text(
            text = if (calculatingState.value) "统计中..." else NotificationHelper.formatSize(storageInfoState.value.totalSize),
            fontSize = FontSizes.bodySize,
            color = ColorPalette.primary,
            fontWeight = FontWeight.Bold
        )
    }
    Spacer(modifier = Modifier.height(4.dp))
    Text(
        text = if (calculatingState.value) {
            "正在扫描应用私有目录..."
        } else {
            "共 ${storageInfoState.value.fileCount} 个文件 · 设备可用 ${NotificationHelper.formatSize(storageInfoState.value.freeSpace)} / 共 ${NotificationHelper.formatSize(storageInfoState.value.totalSpace)}"
        },
        fontSize = FontSizes.captionSize,
        color = ColorPalette.secondary
    )

    Spacer(modifier = Modifier.height(9.dp))

    // The bar guard and every legend row use this total, so each legend row receives the same
    // denominator.
    val total = storageInfoState.value.totalSize
    // The order here sets the left-to-right segment order in the bar and matches the legend rows
    // below, so the colors must stay in step with those rows.
    val segments: List<Pair<Long, Color>> = listOf(
        Pair(storageInfoState.value.voiceSize, Color(0xFF34C759)),
        Pair(storageInfoState.value.imageSize, ColorPalette.primary),
        Pair(storageInfoState.value.videoSize, Color(0xFFFF9500)),
        Pair(storageInfoState.value.emojiSize, Color(0xFFA2845E)),
        Pair(storageInfoState.value.otherSize, Color(0xFF5A6172))
    )

    // Stacked usage bar, one segment per category weighted by its size
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(7.dp)
            .clip(CircleShape)
            .background(Color(0xFF2A2D3A)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // With nothing stored, the row stays empty and only the dark track shows.
        if (total > 0) {
            segments.forEach { pair ->
                val size = pair.first
                val color = pair.second
                // Zero-size categories are skipped because Compose's weight modifier rejects
                // non-positive values. Weights are relative to each other, so voice 300 and image
                // 100 split the full width 3:1 whatever total holds.
                if (size > 0) {
                    Box(
                        modifier = Modifier
                            .weight(size.toFloat())
                            .fillMaxHeight()
                            .background(color)
                    )
                }
            }
        }
    }

    Spacer(modifier = Modifier.height(9.dp))

    // The legend labels are fixed Chinese strings for voice, images, video, emoji and other, and
    // each is paired with its category size and the shared total.
    StorageLegendRow("语音", storageInfoState.value.voiceSize, total, Color(0xFF34C759))
    StorageLegendRow("图片", storageInfoState.value.imageSize, total, ColorPalette.primary)
    StorageLegendRow("视频", storageInfoState.value.videoSize, total, Color(0xFFFF9500))
    StorageLegendRow("表情", storageInfoState.value.emojiSize, total, Color(0xFFA2845E))
    StorageLegendRow("其它", storageInfoState.value.otherSize, total, Color(0xFF5A6172))
}

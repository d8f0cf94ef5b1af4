/*
 * Fills a storage card column with the app's used space, file and device totals, a proportional
 * usage bar and one legend row per category. Both inputs are State objects read during
 * composition, so the content recomposes when the calculation flag or the stats change. While
 * calculating, placeholder text replaces the byte figures, but the bar and legend still read the
 * current stats.
 */
package app.ui.compose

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
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.wear.compose.material.Text
import app.data.repo.ChatSettingsState
import app.data.repo.NotificationHelper
import app.ui.theme.AppColors
import app.ui.theme.AppTextColors

@Composable
fun ColumnScope.StorageSyncCardContent(
    isCalculating: State<Boolean>,
    statsState: State<ChatSettingsState>
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text("应用已用空间", color = Color.White, fontSize = AppTextColors.bodySize, fontWeight = FontWeight.Bold)
        val calculatingText = if (isCalculating.value) "统计中..." else NotificationHelper.formatBytes(statsState.value.totalBytes)
        Text(calculatingText, color = AppColors.primary, fontSize = AppTextColors.valueSize, fontWeight = FontWeight.Bold)
    }
    Spacer(Modifier.height(4.dp))
    // The caption shows a scanning notice while calculating, and otherwise the file count and the
    // device's free and total bytes.
    Text(
        if (isCalculating.value) "正在扫描应用私有目录..." else {
            "共 ${statsState.value.fileCount} 个文件 · 设备可用 ${NotificationHelper.formatBytes(statsState.value.freeBytes)} / 共 ${NotificationHelper.formatBytes(statsState.value.deviceBytes)}"
        },
        color = AppColors.secondaryText,
        fontSize = AppTextColors.captionSize
    )
    Spacer(Modifier.height(9.dp))
    // total is passed to every legend row and also gates the bar. The five bar segments and the
    // five legend rows use the same category order and colors.
    val total = statsState.value.totalBytes
    val segments = listOf(
        statsState.value.voiceBytes to Color(0xFF34C759),
        statsState.value.imageBytes to AppColors.primary,
        statsState.value.videoBytes to Color(0xFFFF9500),
        statsState.value.stickerBytes to Color(0xFFA2845E),
        statsState.value.otherBytes to Color(0xFF5A6172)
    )
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(7.dp)
            .clip(CircleShape)
            .background(Color(0xFF2A2D3A)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // When total is zero the row shows only the rounded dark track, so no segments are drawn.
        if (total > 0L) {
            for ((bytes, color) in segments) {
                if (bytes > 0L) {
                    // Weights split the row width in proportion to bytes: voice 300 and image 100
                    // give 75% and 25%. Zero-byte categories are skipped because a weight must be
                    // positive.
                    Box(Modifier.weight(bytes.toFloat()).fillMaxHeight().background(color))
                }
            }
        }
    }
    Spacer(Modifier.height(9.dp))
    storageLegendRow("语音", statsState.value.voiceBytes, total, Color(0xFF34C759))
    storageLegendRow("图片", statsState.value.imageBytes, total, AppColors.primary)
    storageLegendRow("视频", statsState.value.videoBytes, total, Color(0xFFFF9500))
    storageLegendRow("表情", statsState.value.stickerBytes, total, Color(0xFFA2845E))
    storageLegendRow("其它", statsState.value.otherBytes, total, Color(0xFF5A6172))
}

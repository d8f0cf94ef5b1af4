/*
 * Lays out a storage summary for a column. A header row puts a bold white label on the left and
 * the total size on the right, then a 3 dp gap, then a caption with the file count and free device
 * space. While isCalculating is true, both the size and the caption show placeholder text instead
 * of statsState values. Both states are read during composition, so a change to either one
 * recomposes this content. Byte counts become text through NotificationHelper.formatSize.
 */
package app.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.wear.compose.material.Text
import app.theme.ColorPalette
import app.theme.FontSizes
import app.data.repo.NotificationHelper
import app.voice2.StorageCategoryInfo

internal class StorageBreakdownContent(
    private val isCalculating: androidx.compose.runtime.MutableState<Boolean>,
    private val statsState: androidx.compose.runtime.State<StorageCategoryInfo>
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text("应用已用空间", fontSize = FontSizes.tinySize, fontWeight = FontWeight.Bold, color = Color.White)
                        Text(
                            if (isCalculating.value) "统计中..." else NotificationHelper.formatSize(statsState.value.totalSize),
                            fontSize = FontSizes.subtitleSize, fontWeight = FontWeight.Bold, color = ColorPalette.primary
                        )
                    }
                    Spacer(modifier = Modifier.height(3.dp))
                    // The caption joins the file count and the free space with a middle dot. Free
                    // space comes from the same StorageCategoryInfo snapshot as the total above
                    // it.
                    Text(
                        if (isCalculating.value) "正在统计..." else "共 ${statsState.value.fileCount} 个文件 · 设备可用 ${NotificationHelper.formatSize(statsState.value.freeSpace)}",
                        fontSize = FontSizes.captionSize, color = ColorPalette.secondary
                    )
    }
}

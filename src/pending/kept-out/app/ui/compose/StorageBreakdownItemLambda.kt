/*
 * Renders the fixed "other" row of the storage breakdown as an item of a wear scaling list. It
 * reads loading and statsState while composing, so Compose recomposes the row when either changes.
 * That switches the size text between a placeholder and the formatted otherBytes.
 */
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.material.Text
import app.data.repo.ChatSettingsState
import app.data.repo.NotificationHelper
import app.ui.theme.AppColors
import app.ui.theme.AppTextColors

/** 存储明细中的「其它」分类行：色块 + 名称/说明 + 大小（统计中时显示占位文字）。 */
class StorageBreakdownItemLambda(
    val loading: MutableState<Boolean>,
    val statsState: MutableState<ChatSettingsState>
) {
    @Composable
    fun invoke(scope: ScalingLazyListItemScope) {
        // Order matters here: clip before background rounds the fill into a pill, and padding
        // after background keeps the inner spacing inside the colored area. The row spans 94% of
        // the available width.
        Row(
            Modifier
                .fillMaxWidth(0.94f)
                .clip(CircleShape)
                .background(AppColors.cardBackground.copy(alpha = 0.7f))
                .padding(horizontal = 14.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Clipping an 8dp square to a circle gives the category dot.
            Box(Modifier.size(8.dp).clip(CircleShape).background(Color(0xFF5A6172)))
            Spacer(Modifier.width(8.dp))
            // weight(1f) takes all the width left over, which pushes the size text to the end of
            // the row.
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.Top) {
                Text(
                    "其它",
                    color = Color.White,
                    fontSize = AppTextColors.titleSize
                )
                Text(
                    "数据库 / 配置 / 聊天缓存（不可清理）",
                    color = AppColors.textHint,
                    fontSize = AppTextColors.captionSize
                )
            }
            // While loading is true the placeholder shows and statsState is not read. Once loading
            // turns false, otherBytes is formatted through NotificationHelper.formatSize.
            Text(
                text = if (loading.value) "统计中..." else NotificationHelper.formatSize(statsState.value.otherBytes),
                color = AppColors.textSecondary,
                fontSize = AppTextColors.bodySize
            )
        }
    }
}

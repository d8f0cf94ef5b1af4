/*
 * Draws the group announcement card body inside a column. It shows a bold title row with a chevron
 * pushed to the right edge, a 4 dp gap, and then the announcement text.
 */
package app.ui.compose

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
import com.brinorex.wxkids.data.model.GroupInfo
import app.ui.components.EmojiText
import app.ui.components.chevronRightVectorIcon
import app.ui.theme.AppColors
import app.ui.theme.AppTextColors

/**
 * 群公告卡片内容：标题行加最多三行的公告正文。
 *
 * @param info 提供公告文本的群信息。
 */
@Composable
internal fun ColumnScope.AnnouncementCardContent(info: GroupInfo?) {
    // The row fills the full width, which gives the weighted spacer leftover room to push the
    // chevron to the end.
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(text = "群公告", color = AppColors.primary, fontSize = AppTextColors.titleSize, fontWeight = FontWeight.Bold)
        // weight(1f) takes all width the title and icon leave free, so the icon sits flush right
        // at any card width.
        Spacer(modifier = Modifier.weight(1f))
        chevronRightVectorIcon(
            tint = AppColors.secondary,
            modifier = Modifier.size(12.dp),
        )
    }
    Spacer(modifier = Modifier.height(4.dp))
    // A null info or null announcement shows an empty string, so the title row still renders. Text
    // past the third line is cut with an ellipsis.
    EmojiText(
        text = info?.announcement ?: "",
        color = Color.White,
        fontSize = AppTextColors.bodySize,
        lineHeight = AppTextColors.bodyLineHeight,
        maxLines = 3,
        overflow = TextOverflow.Ellipsis,
    )
}

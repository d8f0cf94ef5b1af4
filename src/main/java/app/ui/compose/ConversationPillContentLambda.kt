/*
 * Renders the trailing row of a conversation pill: an optional member count, a pin icon, a mute
 * icon and a label, left to right. Each element is drawn only when its condition holds. The caller
 * builds one instance per item and label, and Compose calls invoke to emit the row.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Text
import app.ui.components.muteVectorIcon
import app.ui.components.pinVectorIcon
import app.ui.theme.AppColors
import app.ui.theme.AppTextColors
import com.brinorex.wxkids.data.model.ConversationItem

/**
 * 会话 pill 卡片的内容 slot：
 * 标注成员数 (n)、置顶钉图标、免打扰音量图标，以及末尾的文本标签。
 */
class ConversationPillContentLambda(
    val item: ConversationItem,
    val label: String
) {
    @Composable
    operator fun invoke() {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // A count of zero or below hides the count entirely. For example, memberCount 5 shows
            // "(5)" followed by a 3dp gap.
            if (item.memberCount > 0) {
                Text(
                    text = "(${item.memberCount})",
                    color = AppColors.textTint,
                    fontSize = 8.5.sp,
                    maxLines = 1
                )
                // A gap follows only an element that was drawn, so no stray spacing appears when
                // earlier elements are hidden.
                Spacer(Modifier.width(3.dp))
            }
            if (item.isTop) {
                pinVectorIcon(
                    tint = AppColors.accentTint,
                    modifier = Modifier.size(9.dp)
                )
                Spacer(Modifier.width(3.dp))
            }
            if (item.isMute) {
                muteVectorIcon(
                    tint = AppColors.textTint,
                    modifier = Modifier.size(9.dp)
                )
                // The mute icon gets a 4dp gap, wider than the 3dp gaps used by the others.
                Spacer(Modifier.width(4.dp))
            }
            // An empty or whitespace-only label emits nothing, so the row can end with the spacer
            // left by the last icon drawn.
            if (!label.isBlank()) {
                Text(
                    text = label,
                    color = AppColors.textTint,
                    fontSize = AppTextColors.captionSize,
                    maxLines = 1
                )
            }
        }
    }
}

/*
 * Lays out a contact search result as a centered column: an avatar, a bold single-line name, then
 * optional account and region lines. A blank nickname falls back to a fixed placeholder. Each
 * detail line appears only when its field is non-blank, so the card shrinks to avatar and name
 * when both are empty. All text lines are limited to one line and end in an ellipsis when too
 * long.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.wear.compose.material.Text
import app.ui.components.AppText
import app.ui.components.avatar
import app.ui.theme.AppColors
import app.ui.theme.AppTextColors
import com.brinorex.wxkids.data.model.SearchContactResult

/**
 * 添加好友页的搜索结果卡片内容（Md3eCard 内）：
 * 头像 + 昵称 + 微信号/地区等可空行。
 */
class SearchContactCardLambda(
    val result: SearchContactResult
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The avatar is 44dp and receives username, URL and nickname. The 6dp spacer below
            // separates it from the title.
            avatar(result.username, result.avatarUrl, result.nickname, 44.dp)
            Spacer(modifier = Modifier.height(6.dp))
            AppText.Title(
                text = result.nickname.takeIf { !it.isBlank() } ?: "微信用户",
                color = Color.White,
                size = AppTextColors.titleSize,
                subtitleSize = AppTextColors.subtitleSize,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // A blank alias omits the whole line, including its label prefix, rather than showing
            // the label alone.
            if (!result.alias.isBlank()) {
                Text(
                    text = "微信号: " + result.alias,
                    color = AppColors.textTint,
                    fontSize = AppTextColors.captionSize,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
            if (!result.region.isBlank()) {
                Text(
                    text = "地区: " + result.region,
                    color = AppColors.textTint,
                    fontSize = AppTextColors.captionSize,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    }
}

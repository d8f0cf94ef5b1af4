/*
 * Builds a profile header for a scaling lazy list item: a tappable circular avatar that calls
 * onClick, the nickname in bold, and an ID line beneath it. A blank nickname or ID falls back to
 * fixed text, so neither line renders empty. Both lines keep to one line and end in an ellipsis,
 * so long values stay within the column's width.
 */
package app.ui.screen

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.material.Text
import app.theme.ColorPalette
import app.theme.FontSizes
import app.ui.components.EmojiText
import app.ui.components.VectorIcons
import app.ui.components.WearAvatar
import com.brinorex.wxkids.data.model.UserInfo

internal class ProfileScreenItemContent(
    private val onClick: () -> Unit,
    private val user: UserInfo
) {
    @Composable
    operator fun invoke(scope: ScalingLazyListItemScope) {
        // The column uses 90 percent of the item's width, so the one-line truncation below happens
        // within that narrower span.
        Column(
            modifier = Modifier
                .fillMaxWidth(0.9f)
                .padding(top = 2.dp, bottom = 8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // 圆圈有描边的头像
            val avatarMod = VectorIcons.pressScaleClickable(
                Modifier
                    .clip(CircleShape)
                    .border(
                        1.5.dp,
                        ColorPalette.Primary.copy(alpha = 0.55f),
                        CircleShape
                    )
                    .padding(2.dp),
                onClick = onClick
            )
            // The modifier clips to a circle, draws a 1.5 dp border at 55 percent primary alpha,
            // and then pads by 2 dp. The 62 dp avatar therefore sits in a box about 66 dp across,
            // with the border drawn inside that edge.
            Box(modifier = avatarMod, contentAlignment = Alignment.Center) {
                WearAvatar(
                    username = user.username,
                    avatarUrl = user.avatarUrl,
                    nickname = user.nickname,
                    size = 62.dp
                )
            }
            Spacer(Modifier.height(9.dp))
            // A nickname that is empty or only whitespace is replaced by a fixed default display
            // name before it is drawn.
            val nick = if (user.nickname.isBlank()) "微信用户" else user.nickname
            EmojiText(
                text = nick,
                color = Color.White,
                fontSize = 14.sp,
                lineHeight = 18.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // After this 2 dp gap, the ID line shows a dash for a blank ID. It uses softWrap false
            // with maxLines 1, so a long ID is ellipsized instead of wrapping.
            Spacer(Modifier.height(2.dp))
            // 微信号：单行截断显示
            Text(
                "微信号: ${
                    if (user.wechatId.isBlank()) "—"
                    else user.wechatId
                }",
                color = ColorPalette.OnSecondary,
                fontSize = FontSizes.labelSize,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )
        }
    }
}

/*
 * Renders an account header inside a caller's Column: a round avatar ringed in translucent accent,
 * the bold display name under it, and a fixed account status pill at the bottom. The class only
 * carries the name, the UserInfo used for the avatar and a shared MutableIntState. The composable
 * is an invoke extension on ColumnScope, so it is called from within a column's content. Changing
 * the counter's value forces the avatar to be rebuilt, while a different name or user needs a new
 * instance, since all fields are val.
 */
package app.ui.compose

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Text
import app.ui.components.StatusPill
import app.ui.components.WearAvatar
import com.brinorex.wxkids.data.model.UserInfo
import app.ui.theme.AppColors
import app.ui.theme.AppTextColors

class AccountHeaderCardContent(
    val displayName: String,
    val userInfo: UserInfo,
    val counterState: MutableIntState
) {
    @Composable
    operator fun ColumnScope.invoke() {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Order matters here: clipping first keeps the ring round, and the 2 dp padding after
            // the border leaves a gap between the 1.5 dp ring and the 54 dp avatar.
            Box(
                modifier = Modifier
                    .clip(CircleShape)
                    .border(
                        width = 1.5.dp,
                        color = (AppColors.Accent).copy(alpha = 0.55f),
                        shape = CircleShape
                    )
                    .padding(2.dp)
            ) {
                // Keyed on the counter, so bumping it, say from 3 to 4, discards whatever
                // WearAvatar remembered and composes it afresh with the same inputs.
                key(counterState.intValue) {
                    WearAvatar(
                        username = userInfo.username,
                        httpUrl = userInfo.avatarUrl,
                        displayName = displayName,
                        size = 54.dp
                    )
                }
            }
            Spacer(modifier = Modifier.height(8.dp))
            // An empty or whitespace-only name shows a fixed default label instead, and a long
            // name is cut to one centred line ending in an ellipsis.
            Text(
                text = if (displayName.isBlank()) "微信用户" else displayName,
                color = Color.White,
                style = AppTextColors.Title,
                fontSize = 17.sp,
                maxLines = 1,
                overflow = androidx.compose.ui.text.style.TextOverflow.Ellipsis,
                textAlign = androidx.compose.ui.text.style.TextAlign.Center,
                fontWeight = androidx.compose.ui.text.font.FontWeight.Bold
            )
            Spacer(modifier = Modifier.height(4.dp))
            StatusPill(
                text = "我的账号",
                containerColor = (AppColors.Accent).copy(alpha = 0.18f),
                contentColor = AppColors.Accent
            )
        }
    }
}

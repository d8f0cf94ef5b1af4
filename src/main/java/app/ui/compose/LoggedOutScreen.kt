/*
 * Shows a full-screen logged-out notice with the user's avatar, a title, the reason text and a
 * retry button, stacked in a centred column on the app background. The button is the only
 * interactive element, and all it does is call onRetry, so the caller decides what retrying does.
 */
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Text
import app.chat.ui.StateResetLambda
import app.ui.components.WearAvatar
import app.ui.components.PillButton
import app.ui.theme.AppColors
import com.brinorex.wxkids.data.model.UserInfo

@Composable
fun LoggedOutScreen(
    user: UserInfo,
    reason: String,
    onRetry: StateResetLambda,
    modifier: Modifier = Modifier
) {
    // Fills the screen so the background colour covers it completely, and centres the column both
    // horizontally and vertically.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(AppColors.Background),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth(0.90f)
                .padding(horizontal = 6.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The nickname is used as the display name unless it is blank, in which case the
            // username is used, so an account without a nickname still gets a label.
            WearAvatar(
                username = user.username,
                httpUrl = user.avatarUrl,
                displayName = user.nickname.ifBlank { user.username },
                size = 62.dp
            )
            Spacer(Modifier.height(10.dp))
            Text(
                text = "已退出登录",
                color = Color.White,
                fontSize = 17.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.height(6.dp))
            // A blank or whitespace-only reason is replaced by a fixed default message, so this
            // line is never empty.
            Text(
                text = reason.ifBlank { "登录状态已失效" },
                modifier = Modifier.fillMaxWidth(0.96f),
                color = AppColors.TextSecondary,
                fontSize = 12.sp,
                textAlign = TextAlign.Center,
                lineHeight = 16.sp
            )
            Spacer(Modifier.height(14.dp))
            // Widths nest: the column takes 90% of the screen, less 6 dp on each side, and the
            // button takes 90% of that. On a 200 dp screen this gives (180 − 12) × 0.9 ≈ 151 dp.
            PillButton(
                text = "重新登录",
                onClick = { onRetry() },
                modifier = Modifier.fillMaxWidth(0.90f),
                containerColor = AppColors.Primary,
                labelColor = AppColors.OnPrimary
            )
        }
    }
}

/*
 * Renders one friend entry in a Wear scaling lazy list as a card holding an avatar, the remark as
 * a bold one-line title, and a status chip. The card from ActionButtons.Md3eCard wraps a centred
 * column. The chip reads friendState each time it composes, so when that MutableState is written
 * elsewhere, the chip recomposes with new text and colours.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.functions.ComposableFunction3
import app.ui.components.ActionButtons
import app.ui.components.AppText
import app.ui.components.ContactAvatar
import app.ui.theme.AppColors
import app.ui.theme.AppTextSizes

/**
 * name and wechatId reach only the avatar, while remark feeds both the avatar and the title.
 */
class FriendProfileItem(val name: String, val wechatId: String, val remark: String, val friendState: androidx.compose.runtime.MutableState<Boolean>) :
    ComposableFunction3<ScalingLazyListItemScope, Composer, Int, Unit> {
    @Composable
    override fun invoke(scope: ScalingLazyListItemScope, composer: Composer, changed: Int) {
        // The card takes 94% of the available width, so a 200dp item gives a card about 188dp
        // wide.
        ActionButtons.Md3eCard(
            modifier = Modifier
                .fillMaxWidth(0.94f)
                .padding(vertical = 2.dp),
            contentPadding = PaddingValues(12.dp, 12.dp),
            content = {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                ContactAvatar(
                    nickname = name,
                    remark = remark,
                    wechatId = wechatId,
                    size = 54.dp
                )
                Spacer(modifier = Modifier.height(8.dp))
                // The title shows remark, not name. A long remark is cut to one line and ends in
                // an ellipsis.
                AppText.TitleText(
                    text = remark,
                    size = AppTextSizes.cardTitle,
                    lineHeight = 17.sp,
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    alignment = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(4.dp))
                // One flag picks all three chip arguments. True gives the first label on a
                // translucent primary background (alpha 0.18) with primary text. False gives the
                // second label on surface with secondary text.
                ActionButtons.StatusChip(
                    if (friendState.value) "通讯录好友" else "非好友",
                    if (friendState.value) AppColors.primary.copy(alpha = 0.18f) else AppColors.surface,
                    if (friendState.value) AppColors.primary else AppColors.secondary
                )
            }
        }
        )
    }
}

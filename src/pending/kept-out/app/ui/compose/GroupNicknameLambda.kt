/*
 * Renders a settings button for a scaling lazy list. Its press is handled by a MultiActionLambda
 * built from the caller's callback, the group and the constant 3, and its leading and trailing
 * accents come fixed from GroupNicknameSlots.
 */
package app.ui.compose

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.chat.ui.MultiActionLambda
import app.ui.components.ActionButtons
import app.ui.components.AppPaddings
import app.functions.ClickCallback
import com.brinorex.wxkids.data.model.GroupInfo

internal class GroupNicknameLambda(
    val nicknameAction: ClickCallback,
    val groupInfo: GroupInfo,
) : @Composable ScalingLazyListItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: ScalingLazyListItemScope) {
        // The click object is not wrapped in remember, so a new MultiActionLambda is created on
        // every recomposition, each holding the groupInfo current at that time.
        ActionButtons.SettingButton(
            label = "我在本群的昵称",
            click = MultiActionLambda(
                nicknameAction,
                groupInfo,
                3,
            ),
            modifier = Modifier
                .fillMaxWidth(0.94f)
                .padding(horizontal = 0.dp, vertical = AppPaddings.itemVertical),
            leadingAccent = GroupNicknameSlots.leading,
            trailingAccent = GroupNicknameSlots.trailing,
        )
    }
}

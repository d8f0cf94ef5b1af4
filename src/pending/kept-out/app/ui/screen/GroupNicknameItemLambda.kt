/*
 * Renders one pill row in a scaling lazy list, labelled with the user's own nickname in the group.
 * Its action is a GroupInfoAction built from the callback, the held group info and the constant 2.
 */
package app.ui.screen

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import app.ui.components.ListItemVerticalPadding
import app.ui.components.PillRow
import com.brinorex.wxkids.data.model.GroupInfo

/**
 * Chat detail list item showing the own nickname in the group.
 */
class GroupNicknameItemLambda(
    val callback: (GroupInfo) -> Unit,
    val groupInfo: GroupInfo
) {

    @Composable
    operator fun invoke(scope: ScalingLazyListItemScope) {
        // The row spans 94% of the list width and takes the shared vertical list item padding.
        val modifier1 = Modifier.fillMaxWidth(0.94f)
        val modifier2 = modifier1.padding(vertical = ListItemVerticalPadding)
        PillRow(
            "我在本群的昵称",
            GroupInfoAction(callback, groupInfo, 2),
            modifier2,
            icon = ChatDetailScreenSingletons.nicknameIcon,
            trailingIcon = ChatDetailScreenSingletons.nicknameTrailingIcon
        )
    }
}

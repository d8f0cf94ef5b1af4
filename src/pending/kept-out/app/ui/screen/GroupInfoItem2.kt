/*
 * Builds the group announcement UI as either a list card or a detail dialog, each tied to the
 * shared editState through its own StateSetter.
 */
package app.ui.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.ui.StateSetter
import app.ui.components.groupAnnouncementDialog
import com.brinorex.wxkids.data.model.GroupInfo

/**
 * 群公告内容：
 *  - kind=0: 列表中的公告卡片
 *  - 其它: 公告详情弹窗
 */
fun GroupInfoItem2(
    groupInfo: GroupInfo?,
    editState: MutableState<Boolean>,
    kind: Int,
): @Composable (Any?) -> Unit = {
    when (kind) {
        0 -> {
            // remember keeps one StateSetter across recompositions, so the card gets a stable
            // callback.
            val onShow = remember { StateSetter(editState, 14) }
            // This branch needs a non-null groupInfo; null throws here.
            AnnouncementCard(groupInfo!!, onShow)
        }
        else -> {
            // The dialog branch accepts a null groupInfo, falling back to empty strings and time
            // 0.
            val text = groupInfo?.announcement ?: ""
            val editor = groupInfo?.announcementEditor ?: ""
            val time = groupInfo?.announcementTime ?: 0L
            val dismiss = remember { StateSetter(editState, 19) }
            groupAnnouncementDialog(text, dismiss, null, editor, time)
        }
    }
}

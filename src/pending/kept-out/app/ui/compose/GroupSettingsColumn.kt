/*
 * Adds the group settings rows to a Wear scaling lazy list in a fixed top-to-bottom order, each
 * under its own string key. The profile card, both toggles, the clear row, the delete-or-quit row
 * and the bottom spacer always appear. The announcement, members and nickname rows appear only
 * when announcementExpanded is true.
 */
package app.ui.compose

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.wear.compose.foundation.lazy.ScalingLazyListScope
import app.chat.ui.NicknameEditorCallback
import app.functions.ClickCallback
import app.functions.VoidAction
import com.brinorex.wxkids.data.model.GroupInfo

fun ScalingLazyListScope.GroupSettingsColumn(
    announcementExpanded: Boolean, groupInfo: GroupInfo?, members: List<Any>, title: String, subtitle: String, context: Context,
    onClickProfile: VoidAction, showGroupDetails: MutableState<Boolean>, onMembersClick: ClickCallback, onNicknameChange: ClickCallback,
    topEnabled: MutableState<Boolean>, muteEnabled: MutableState<Boolean>, clearConfirm: MutableState<Boolean>, deleteConfirm: MutableState<Boolean>
) {
    item("profile_card", ProfileHeaderLambda(title, subtitle, announcementExpanded, groupInfo, context, onClickProfile))
    // This row is skipped when groupInfo is null or its announcement is blank or whitespace-only,
    // even if announcementExpanded is true.
    groupInfo?.let { if (announcementExpanded && !it.announcement.isBlank()) { item("group_announcement", AnnouncementLambda(it, showGroupDetails, 0)) } }
    // An empty members list drops this row entirely instead of showing an empty one.
    if (announcementExpanded && members.isNotEmpty()) { item("group_members", MembersListLambda(members, onMembersClick, 1)) }
    if (announcementExpanded) { item("group_nickname", NicknameLambda(onNicknameChange, groupInfo)) }
    item("toggle_top", NicknameEditorCallback(topEnabled, title))
    item("toggle_mute", MuteToggleLambda(muteEnabled, announcementExpanded, title))
    item("clear_msg", ClearMessagesLambda(clearConfirm)); item("delete_or_quit", DeleteOrQuitLambda(announcementExpanded, deleteConfirm)); item("bottom_space", ListConstants.bottomSpacer)
}

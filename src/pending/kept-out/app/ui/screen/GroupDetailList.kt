/*
 * Builds the rows of the chat detail list in a fixed order, each under its own key. The profile
 * card, top, mute, clear and delete-or-quit rows always appear. The announcement, member and
 * nickname rows appear only when isOwner is true, and the first two also need data. Each row is
 * drawn by a small item class invoked with the item scope.
 */
package app.ui.screen

import app.ui.ChatDetailLambda
import com.brinorex.wxkids.data.model.GroupInfo

internal class GroupDetailList(
    private val isOwner: Boolean,
    private val groupInfo: GroupInfo?,
    private val allMembers: List<app.data.model.ContactInfo>,
    private val targetChatId: String,
    private val groupName: String,
    private val context: android.content.Context,
    private val showAnnouncementPopup: androidx.compose.runtime.MutableState<Boolean>,
    private val onMemberNicknameChange: (String) -> Unit,
    private val isTopState: androidx.compose.runtime.MutableState<Boolean>,
    private val isMutedState: androidx.compose.runtime.MutableState<Boolean>,
    private val showClearDialog: androidx.compose.runtime.MutableState<Boolean>,
    private val showDeleteDialog: androidx.compose.runtime.MutableState<Boolean>
) : kotlin.jvm.functions.Function1<androidx.wear.compose.foundation.lazy.ScalingLazyListScope, Unit> {
    override fun invoke(lazyScope: androidx.wear.compose.foundation.lazy.ScalingLazyListScope) {
        lazyScope.item(key = "profile_card") {
            GroupInfoItem(targetChatId, groupName, isOwner, groupInfo, context)(this)
        }

        // 群公告 — 群聊且有公告时显示
        if (isOwner && groupInfo != null && !groupInfo.announcement.isBlank()) {
            lazyScope.item(key = "group_announcement") {
                GroupInfoItem2(groupInfo, showAnnouncementPopup, 0)(this)
            }
        }

        // An empty member list drops the row entirely rather than showing an empty block.
        if (isOwner && allMembers.isNotEmpty()) {
            lazyScope.item(key = "group_members") {
                MultiContentLambda(allMembers, 0)(this)
            }
        }

        // 群昵称设置
        if (isOwner) {
            lazyScope.item(key = "group_nickname") {
                GroupNicknameItemLambda(onMemberNicknameChange, groupInfo)(this)
            }
        }

        // The keys are distinct strings, so the rows below keep their identity when the
        // conditional rows above appear or vanish.
        lazyScope.item(key = "toggle_top") {
            ChatDetailLambda(isTopState, targetChatId)(this)
        }

        lazyScope.item(key = "toggle_mute") {
            MessageDndToggleItem(isMutedState, isOwner, targetChatId)(this)
        }

        lazyScope.item(key = "clear_msg") {
            ClearChatHistoryItem(showClearDialog)(this)
        }

        lazyScope.item(key = "delete_or_quit") {
            ChatDetailActionItem(isOwner, showDeleteDialog)(this)
        }

        // The trailing spacer from DialogStyles is passed directly as the item content.
        lazyScope.item(key = "bottom_space", content = DialogStyles.bottomSpace)
    }
}

/*
 * Shows one user's profile in a watch scaling list. An effect keyed on the username asks the
 * friend repository for friendship status and the stored contact, and copies that contact into
 * Compose state. The displayed fields fall back to the passed display name and the username when
 * data is missing. The list shows the avatar, non-blank info rows and action buttons chosen by
 * self, loading and friend status, and each action callback receives the username and the resolved
 * title.
 */
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.rememberScalingLazyListState
import app.kernel.AlitaKernel
import app.ui.components.Card
import app.ui.components.PillButton
import app.ui.components.TinySpacing
import app.ui.components.WatchScalingColumn
import app.ui.theme.AppColors
import com.brinorex.wxkids.data.model.ContactItem

@Composable
fun FriendProfileScreen(
    username: String,
    displayName: String,
    onBack: () -> Unit,
    onSendMessage: (String, String) -> Unit,
    onVoiceCall: (String, String) -> Unit,
    onVideoCall: (String, String) -> Unit,
    onRemark: (String, String) -> Unit,
    onAddFriend: (String, String) -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    val listState = rememberScalingLazyListState(initialCenterItemIndex = 0)
    // These states are remembered per username, so opening another user resets the contact to
    // null, loading to false and friendship to true before the new load runs.
    val contactState = remember(username) { mutableStateOf<ContactItem?>(null) }
    // This starts false, so until the effect sets it the non-self branch already lists the four
    // friend actions, because friendship also starts true.
    val loadingState = remember(username) { mutableStateOf(false) }
    val isFriendState = remember(username) { mutableStateOf(true) }

    // The effect restarts when the username changes, and the loading flag is cleared only after
    // both repository calls return.
    LaunchedEffect(username) {
        val repo = AlitaKernel.friendRepository
        loadingState.value = true
        isFriendState.value = repo.isFriend(username)
        val contact = repo.getFriendByUsername(username)
        // With no stored contact the state stays null, so every derived field below uses its
        // fallback.
        if (contact != null) {
            contactState.value = ContactItem(
                username = contact.username,
                nickname = contact.nickname,
                remark = contact.remark,
                avatarUrl = contact.avatarUrl,
                avatarPath = contact.avatarPath,
                alias = contact.alias
            )
        }
        loadingState.value = false
    }
    val contact = contactState.value
    // For example, with no contact and displayName "" the title becomes the username, and with
    // displayName "Ann" it is "Ann"; a non-blank contact title wins over both.
    val displayTitle = contact?.displayTitle.orEmpty().ifBlank { displayName.ifBlank { username } }
    val remark = contact?.remark.orEmpty()
    // Unlike remark and alias, the nickname falls back to the passed display name, so its row can
    // appear without a stored contact.
    val nickname = contact?.nickname.orEmpty().ifBlank { displayName }
    val alias = contact?.alias.orEmpty()
    // Fall back to the locally stored avatar when no URL is known
    val avatarUrl = contact?.avatarUrl.orEmpty().ifBlank { contact?.avatarPath.orEmpty() }

    // In the self case every friend action is hidden and only the return button is offered.
    val isSelf = username == AlitaKernel.currentUser.username

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(AppColors.screenBackground)
    ) {

        WatchScalingColumn(
            listState,
            content = {
                item {
                    AvatarView(
                        modifier = Modifier.size(56.dp),
                        url = avatarUrl,
                        displayName = displayTitle,
                        username = username,
                        topActionIcon = null
                    )
                }
                if (!remark.isNullOrBlank()) {
                    // Rows appear only for non-blank values; the values are already non-null
                    // strings, so the null half of each check never applies.
                    item { InfoRow("备注", remark) }
                }
                if (!nickname.isNullOrBlank()) {
                    item { InfoRow("昵称", nickname) }
                }
                if (!alias.isNullOrBlank()) {
                    item { InfoRow("微信号", alias) }
                }
                if (isSelf) {
                    item {
                        ActionButton("返回个人中心", onBack) {}
                    }
                } else if (!loadingState.value) {
                    // This is reached only after loading finishes: friends get the message, voice,
                    // video and remark actions, and others get only the add-friend action.
                    if (isFriendState.value) {
                        item {
                            ActionButton("发消息", { onSendMessage(username, displayTitle) }) {}
                        }
                        item {
                            ActionButton("语音通话", { onVoiceCall(username, displayTitle) }) {}
                        }
                        item {
                            ActionButton("视频通话", { onVideoCall(username, displayTitle) }) {}
                        }
                        item {
                            ActionButton("修改备注", { onRemark(username, displayTitle) }) {}
                        }
                    } else {
                        item {
                            ActionButton("添加微信好友", { onAddFriend(username, displayTitle) }) {}
                        }
                    }
                }
                item { ActionButton("返回", onBack) {} }
            }
        )
    }
}

/**
 * Renders a pill button at 94% width. isItemSetting swaps the button background and white label
 * for the highlight colors, and it is also passed to the icon slot so the icon can match; callers
 * on this screen pass an empty icon.
 */
@Composable
fun ActionButton(
    text: String,
    action: () -> Unit,
    isItemSetting: Boolean = false,
    icon: @Composable (Boolean) -> Unit
) {
    PillButton(
        text = text,
        onClick = action,
        modifier = Modifier.fillMaxWidth(0.94f).padding(vertical = TinySpacing),
        icon = { icon(isItemSetting) },
        containerColor = if (isItemSetting) AppColors.highlightBackground else AppColors.buttonBackground,
        labelColor = if (isItemSetting) AppColors.highlightContent else Color.White
    )
}

/**
 * Wraps one label and value in a 94% width card, passing emphasis and value color unchanged to
 * InfoRowContent.
 */
@Composable
fun InfoRow(label: String, value: String, emphasized: Boolean = false, valueColor: Color = Color.White) {
    Card(
        modifier = Modifier.fillMaxWidth(0.94f).padding(vertical = 1.dp),
        contentPadding = PaddingValues(horizontal = 14.dp, vertical = 9.dp),
        content = { InfoRowContent(valueColor, label, value, emphasized) }
    )
}

package app.ui.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListScope
import androidx.wear.compose.material.Text
import app.ui.components.PageHeader
import app.ui.components.Card
import app.ui.theme.AppColors
import com.brinorex.wxkids.data.model.UserInfo

/**
 * Rows of the account detail page (AccountDetailScreen), in source form. The compiled builder
 * ScalingColumnContent.kt and the item lambdas it names (ScreenItemContent, AccountCardItem,
 * chat.ui.LabelContent, OverlayContent, ScreenItemContent2, ChatLambdas) draw the same rows with the
 * same keys and stay in pending.
 *
 * @param onMessageClick opens a chat with the account; the row is left out when it is null.
 * @param avatarKey counter that re-keys the avatar after an upload.
 * @param isEditingNickname opens the nickname editor.
 * @param isUpdating true while an avatar upload runs.
 * @param isPickingAvatar opens the image picker for a new avatar.
 */
internal fun accountDetailItems(
    onMessageClick: ((UserInfo?, String?) -> Unit)?,
    onBack: () -> Unit,
    nickname: String,
    userInfo: UserInfo,
    avatarKey: MutableIntState,
    isEditingNickname: MutableState<Boolean>,
    isUpdating: MutableState<Boolean>,
    isPickingAvatar: MutableState<Boolean>,
): ScalingLazyListScope.() -> Unit = {
    item("header") { PageHeader("个人信息", onBack) }
    item("profile_card") {
        Card(
            modifier = Modifier.fillMaxWidth(0.94f).padding(vertical = 2.dp),
            contentPadding = PaddingValues(12.dp, 12.dp),
        ) {
            with(AccountHeaderCardContent(nickname, userInfo, avatarKey)) { invoke() }
        }
    }
    // A blank nickname shows the default user label; tapping the row opens the editor.
    item("info_nickname") {
        ProfileInfoRow("昵称", if (nickname.isBlank()) "微信用户" else nickname, onClick = { isEditingNickname.value = true })
    }
    item("info_wechat_id") {
        ProfileInfoRow("微信号", userInfo.alias.ifBlank { userInfo.username })
    }
    item("section_actions") {
        Text(
            text = "操作",
            color = AppColors.textSecondary,
            textAlign = TextAlign.Start,
            modifier = Modifier.fillMaxWidth(0.94f).padding(top = 6.dp),
        )
    }
    if (onMessageClick != null) {
        item("btn_message") {
            ProfileActionButton("发消息", { onMessageClick(userInfo, nickname) }) {}
        }
    }
    // While an upload runs the button only shows its progress label.
    item("btn_upload_avatar") {
        ProfileActionButton(
            if (isUpdating.value) "头像上传中…" else "自定义头像",
            { if (!isUpdating.value) isPickingAvatar.value = true },
        ) {}
    }
    item("bottom_space") { Spacer(Modifier.height(24.dp)) }
}

/** Label on the left, value on the right (one line, ellipsized) inside a ProfileInfoRow card. */
internal fun ProfileInfoRowContent(
    valueColor: Color,
    label: String,
    value: String,
): @Composable ColumnScope.() -> Unit = {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(text = label, color = AppColors.textSecondary, maxLines = 1)
        Spacer(Modifier.width(8.dp))
        Text(
            text = value,
            color = valueColor,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            textAlign = TextAlign.End,
            modifier = Modifier.weight(1f),
        )
    }
}

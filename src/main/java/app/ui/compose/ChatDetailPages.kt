package app.ui.compose

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.rememberScalingLazyListState
import androidx.wear.compose.material.Text
import app.ui.chat.ClearChatHandler
import app.ui.chat.GroupFeatureHandler
import androidx.compose.foundation.layout.Column
import app.ui.components.Card
import app.ui.components.PillRow
import app.ui.components.WatchScalingColumn
import app.ui.components.WearAvatar
import app.ui.components.defaultPadding
import app.ui.screen.ClipboardCopyAction
import app.ui.theme.AppColors
import com.brinorex.wxkids.data.model.GroupInfo

/*
 * The three secondary pages of the chat detail screen (ChatDetailScreen): clearing the history,
 * the conversation functions (leave the group / delete the contact) and the full member list.
 * Each one covers the detail page inside a DetailOverlay and closes through onBack.
 */

/** 次级界面：确认清空聊天记录。 */
@Composable
internal fun ClearAct(
    displayName: String,
    username: String,
    handler: ClearChatHandler,
    context: Context,
    onBack: () -> Unit,
) {
    DetailPage {
        Card(
            modifier = Modifier.fillMaxWidth(0.94f).padding(vertical = 2.dp),
            contentPadding = androidx.compose.foundation.layout.PaddingValues(horizontal = 12.dp, vertical = 10.dp),
        ) {
            Text(
                text = "清空与「$displayName」的聊天记录？",
                color = AppColors.textPrimary,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth(),
            )
        }
        PillRow(
            primary = "清空",
            onClick = {
                // The page closes whatever the result, the toast tells which one it was.
                val cleared = handler.clearChat(username)
                Toast.makeText(context, if (cleared) "已清空聊天记录" else "清空失败，请稍后重试", Toast.LENGTH_SHORT).show()
                onBack()
            },
        )
        PillRow(primary = "取消", onClick = onBack)
    }
}

/** 次级界面：会话功能（退出群聊 / 删除联系人）。 */
@Composable
internal fun ConvAct(
    isGroup: Boolean,
    displayName: String,
    username: String,
    context: Context,
    handler: GroupFeatureHandler,
    onBack: () -> Unit,
) {
    // Set while the confirmation row is shown; QuitOrDeleteAction clears it again.
    val confirming = remember(username) { mutableStateOf(false) }
    val actionTitle = if (isGroup) "退出群聊" else "删除联系人"
    DetailPage {
        Card(
            modifier = Modifier.fillMaxWidth(0.94f).padding(vertical = 2.dp),
            contentPadding = androidx.compose.foundation.layout.PaddingValues(horizontal = 12.dp, vertical = 10.dp),
        ) {
            Text(
                text = displayName,
                color = AppColors.textPrimary,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth(),
            )
        }
        if (!confirming.value) {
            PillRow(primary = actionTitle, onClick = { confirming.value = true })
        } else {
            // The request is only submitted here; the handler is told once it was handed over.
            PillRow(
                primary = "确定$actionTitle",
                onClick = QuitOrDeleteAction(
                    isGroup, username, context,
                    { handler.onConversationRemoved(username); onBack() },
                    confirming,
                ),
            )
            PillRow(primary = "取消", onClick = { confirming.value = false })
        }
    }
}

/** 次级界面：群成员列表。 */
@Composable
internal fun MemberAct(
    info: GroupInfo?,
    onBack: () -> Unit,
) {
    val members = info?.members ?: emptyList()
    DetailPage {
        Text(
            text = "群成员 (${members.size})",
            color = AppColors.textSecondary,
            textAlign = TextAlign.Center,
            modifier = Modifier.fillMaxWidth(),
        )
        members.forEach { member ->
            Row(
                modifier = Modifier.fillMaxWidth(0.94f).padding(vertical = 2.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                WearAvatar(
                    username = member.username,
                    httpUrl = member.avatarUrl,
                    displayName = member.title,
                    size = 28.dp,
                )
                Spacer(Modifier.width(8.dp))
                Text(
                    text = member.title,
                    color = AppColors.textPrimary,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.weight(1f),
                )
                if (member.isOwner) {
                    MemberRoleBadge(isOwner = true)
                }
            }
        }
        PillRow(primary = "返回", onClick = onBack)
    }
}

/** Full-size page on the screen background, laid out like the detail page itself. */
@Composable
private fun DetailPage(content: @Composable () -> Unit) {
    val listState = rememberScalingLazyListState(initialCenterItemIndex = 0)
    Box(modifier = Modifier.fillMaxSize().background(AppColors.screenBackground)) {
        WatchScalingColumn(
            listState,
            modifier = Modifier.fillMaxSize(),
            contentPadding = defaultPadding(),
        ) {
            item {
                Column(horizontalAlignment = Alignment.CenterHorizontally) { content() }
            }
        }
    }
}

/** A long press copies [text] to the clipboard (with a toast), as in the copy-text screen. */
internal suspend fun PointerInputScope.detectCopyGestures(context: Context, text: String) {
    detectTapGestures(onLongPress = { ClipboardCopyAction(text, context).invoke() })
}

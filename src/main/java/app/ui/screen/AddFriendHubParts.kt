package app.ui.screen

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.wear.compose.foundation.lazy.ScalingLazyListItemScope
import androidx.wear.compose.material.Text
import app.chat.ui.MultiActionLambda
import app.kernel.AlitaKernel
import app.theme.ColorPalette
import app.theme.FontSizes
import app.ui.components.Card
import app.ui.components.PageHeader
import app.ui.components.PillButton
import app.ui.components.PrimaryButton
import app.ui.components.WearAvatar
import com.brinorex.wxkids.data.model.FriendRequestItem
import com.brinorex.wxkids.data.model.SearchContactResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Head of the add-friend hub: its title with the back control. */
@Composable
internal fun NewFriendsPill(onClick: () -> Unit) {
    PageHeader("添加朋友", onClick, Modifier.fillMaxWidth(0.92f))
}

/** Opens the own QR code, which others scan to add this account. */
@Composable
internal fun qrCodeItem(onQrClick: () -> Unit) {
    PillButton(
        text = "我的二维码",
        onClick = onQrClick,
        modifier = Modifier.fillMaxWidth(0.92f),
        leadingIcon = AddFriendHubLambda1,
        trailingIcon = { AddFriendHubSpacerLambda.instance() },
    )
}

/** Centred hint line of the hub (searching, divider, no requests). */
@Composable
internal fun TipText(text: String, size: Float = 11f) {
    Text(
        text = text,
        modifier = Modifier.fillMaxWidth(0.92f).padding(vertical = 4.dp),
        color = ColorPalette.textSecondary,
        fontSize = size.sp,
        textAlign = TextAlign.Center,
    )
}

/**
 * Send button for the found user: [sendState] 1 while sending, 2 once sent, 3 after a failure
 * (then [errorState] shows under it); a tap sends the request with [verifyState] as greeting.
 */
@Composable
internal fun AddFriendStatusItem(
    sendState: MutableIntState,
    result: SearchContactResult,
    errorState: MutableState<String>,
    verifyState: MutableState<String>,
) {
    val sending = sendState.intValue == 1
    val sent = sendState.intValue == 2
    val failed = sendState.intValue == 3
    val label = when {
        sending -> "正在发送..."
        sent -> "✓ 申请已发送"
        failed -> "发送失败，点击重试"
        else -> "添加到通讯录"
    }
    // The action captures the flags, so it is rebuilt when they or the result change.
    val onClick = remember(sending, sent, result) {
        AddFriendAction2(sending, sent, result, sendState, errorState, verifyState)
    }
    Column(modifier = Modifier.fillMaxWidth(0.92f), horizontalAlignment = Alignment.CenterHorizontally) {
        // The button is disabled while sending, so no second request starts from that state.
        PrimaryButton(text = label, onClick = onClick, modifier = Modifier.fillMaxWidth(), enabled = !sending)
        // The error line shows only after a failure with a non-blank message.
        if (failed && !errorState.value.isBlank()) {
            Spacer(Modifier.height(3.dp))
            Text(errorState.value, color = ColorPalette.error, fontSize = FontSizes.captionSize)
        }
    }
}

/**
 * One friend request: the requester with the greeting, and the button that accepts it. [accepting]
 * holds the username whose acceptance is running, [accepted] the usernames accepted here.
 */
@Composable
internal fun ScalingLazyListItemScope.ItemListContent(
    index: Int,
    accepted: MutableState<Set<String>>,
    accepting: MutableState<String>,
    requests: List<FriendRequestItem>,
) {
    val item = requests[index]
    val done = item.isHandled || item.username in accepted.value
    val running = accepting.value == item.username
    val accept = remember(item) { MultiActionLambda(item, accepting, 1) }
    Card(modifier = Modifier.fillMaxWidth(0.92f)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            WearAvatar(
                username = item.username,
                httpUrl = item.avatarUrl,
                displayName = item.nickname.ifBlank { item.username },
                size = 28.dp,
            )
            Spacer(Modifier.width(8.dp))
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = item.nickname.ifBlank { item.username },
                    color = ColorPalette.white,
                    fontSize = FontSizes.body,
                    fontWeight = FontWeight.Medium,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                if (item.verifyContent.isNotBlank()) {
                    Text(
                        text = item.verifyContent,
                        color = ColorPalette.textSecondary,
                        fontSize = FontSizes.captionSize,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
        }
        Spacer(Modifier.height(6.dp))
        PrimaryButton(
            text = when {
                done -> "已通过"
                running -> "处理中"
                else -> "同意"
            },
            onClick = { accept() },
            modifier = Modifier.fillMaxWidth(),
            enabled = !done && !running,
        )
    }
}

/**
 * Listens to the kernel's friend events for as long as the hub is shown (FriendRequestHandler):
 * the request list, the result of an accept and the result of a sent request.
 */
internal class FriendRequestEffect(
    private val context: Context,
    private val sendState: MutableIntState,
    private val requests: MutableState<List<FriendRequestItem>>,
    private val sendError: MutableState<String>,
    private val accepting: MutableState<String>,
    private val accepted: MutableState<Set<String>>,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val handler = FriendRequestHandler(context, sendState, requests, sendError, accepting, accepted)
        AlitaKernel.addListener(handler)
        return scope.onDispose { AlitaKernel.removeListener(handler) }
    }
}

/** Reads the kernel's friend requests off the main thread into [requests]. */
internal suspend fun loadFriendRequests(requests: MutableState<List<FriendRequestItem>>) {
    requests.value = withContext(Dispatchers.IO) { AlitaKernel.getFriendRequests() }
}

/*
 * Builds the settings screen for one chat on a watch: a scaling list with group-only announcement
 * and member cards, a profile card, and toggle and pill rows, plus three overlay panels for
 * clearing history, conversation features and the member list. ChatDetailScreen owns all the
 * state: group info, the pin and mute flags, overlay visibility and swipe progress. It passes the
 * MutableState holders down to ChatDetailContent, whose clicks flip them, and each overlay is
 * shown through Md3eDialogHost while its flag is true. Group info and status are loaded by a
 * LaunchedEffect keyed on the username and a refresh counter.
 */
package app.ui.compose

import android.content.Context
import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.wear.compose.foundation.lazy.rememberScalingLazyListState
import androidx.wear.compose.material.Text
import com.brinorex.wxkids.data.model.ChatMemberItem
import com.brinorex.wxkids.data.model.GroupInfo
import app.cache.LocalCache
import app.kernel.AlitaKernel
import app.ui.chat.ClearChatHandler
import app.ui.chat.GroupFeatureHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.Alignment
import androidx.wear.compose.material.Switch
import app.ui.components.Card
import app.ui.components.Md3eDialogHost
import app.ui.components.PillRow
import app.ui.components.TinySpacing
import app.ui.components.WatchScalingColumn
import app.ui.components.defaultPadding
import app.ui.screen.MuteToggleHandler
import app.ui.theme.AppColors
import app.ui.theme.AppShapes

/**
 * 会话设置页面。
 *
 * @param username 群聊ID或私聊对象wxid
 * @param displayName 显示名称
 * @param onBack 返回回调
 * @param onAnnouncementClick 点击群公告卡片的回调
 * @param onProfileClick 点击ProfileCard的回调
 * @param onMemberClick 点击成员的回调
 * @param onNicknameClick 点击“我在本群的昵称”的回调（群聊ID）
 */
@Composable
internal fun ChatDetailScreen(
    username: String,
    displayName: String,
    clearChatHandler: ClearChatHandler,
    groupFeatureHandler: GroupFeatureHandler,
    onBack: () -> Unit,
    onAnnouncementClick: (String) -> Unit,
    onProfileClick: () -> Unit,
    onMemberClick: (String) -> Unit,
    onNicknameClick: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // Group detection is purely by suffix, so "123@chatroom" is a group and "wxid_abc" is a
    // private chat; every group-only card and the subtitle logic depend on this flag.
    val isGroup = username.endsWith("@chatroom")
    val detailListState = rememberScalingLazyListState(initialCenterItemIndex = 0)
    val context = LocalContext.current
    // Keyed on username, so switching chats resets it to null; until it is loaded the member list
    // is empty and the subtitle reads "群聊".
    val groupInfo = remember(username) { mutableStateOf<GroupInfo?>(null) }
    // Part of the LaunchedEffect key below; changing its value cancels and restarts the loading
    // effect, and it starts again at 0 for each chat.
    val refreshKey = remember(username) { mutableIntStateOf(0) }

    val showGroupMemberList = remember { mutableStateOf(false) }

    // 置顶/免打扰的初始值从本地缓存的会话集合中读取
    val showTopConversationsInfo = remember(username) {
        // The initial pinned state is membership of username in a cached string set; a blank
        // username skips the lookup and starts false, and keying on username rereads the set when
        // the chat changes.
        mutableStateOf(
            if (username.isBlank()) false
            else LocalCache.getStringSet("pref_top_conversations").contains(username)
        )
    }
    // Same rule as the pinned flag, read from the muted set.
    val showMutedConversationsInfo = remember(username) {
        mutableStateOf(
            if (username.isBlank()) false
            else LocalCache.getStringSet("pref_muted_conversations").contains(username)
        )
    }

    // Visibility flags for the overlays; each one also enables its matching BackHandler below.
    val showclearchat = remember { mutableStateOf(false) }

    val showGroupFeatureScr = remember { mutableStateOf(false) }

    // 保存滑动百分比，用于实现滑动退出
    val swipePercent = remember { mutableFloatStateOf(0f) }

    // 处理返回：先关闭打开的次级界面
    BackHandler(onBack = onBack)
    // Compose gives back presses to the most recently composed enabled BackHandler, so these
    // handlers close an open overlay first, and onBack runs only when no overlay is open.
    BackHandler(showclearchat.value) { showclearchat.value = false }
    BackHandler(showGroupFeatureScr.value) { showGroupFeatureScr.value = false }
    BackHandler(showGroupMemberList.value) { showGroupMemberList.value = false }

    // 获取群信息/同步状态，刷新信号变化时重新拉取
    LaunchedEffect(username, refreshKey.intValue) {
        // Receives the state holders so it can write group info and the pin and mute flags
        // directly; it restarts whenever username or refreshKey changes.
        ConversationStatusLoop(username, isGroup, showMutedConversationsInfo, showTopConversationsInfo, groupInfo)
    }
    DisposableEffect(username) {
        onDispose { }
    }
    // Null group info yields an empty list, so the member card renders right away instead of
    // waiting for the load.
    val members = groupInfo.value?.members ?: emptyList()
    val info = groupInfo.value

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.screenBackground)
    ) {
        // Each horizontal drag adds dragAmount divided by the list width, clamped to 0..1. On a
        // 400 px wide list, dragging right by 250 px gives 0.625, which is at least 0.5, so
        // release calls onBack. Leftward drags subtract but never go below 0, and the value resets
        // to 0 after every gesture.
        WatchScalingColumn(
            detailListState,
            modifier = Modifier
                .fillMaxSize()
                .pointerInput(Unit) {
                    // 向右滑动退出
                    detectHorizontalDragGestures(
                        onDragEnd = {
                            if (swipePercent.floatValue >= 0.5f) onBack()
                            swipePercent.floatValue = 0f
                        }
                    ) { _, dragAmount ->
                        swipePercent.floatValue =
                            (swipePercent.floatValue + dragAmount / size.width).coerceIn(0f, 1f)
                    }
                },
            contentPadding = defaultPadding()
        ) {
            // The whole settings column is a single list item, so the scaling list scales it as
            // one element.
            item {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    ChatDetailContent(
                        isGroup, info, members, username, displayName, context,
                        onProfileClick, showGroupMemberList, onMemberClick, onAnnouncementClick,
                        showTopConversationsInfo, showMutedConversationsInfo, showclearchat, showGroupFeatureScr,
                        onNicknameClick,
                    )
                }
            }
        }

        // 次级界面：清空聊天记录
        Md3eDialogHost(if (showclearchat.value) Unit else null) {
            // Md3eDialogHost gets Unit while the flag is set and null otherwise; the panel's
            // onBack clears the same flag the back handler clears.
            ClearAct(
                displayName = displayName,
                username = username,
                handler = clearChatHandler,
                context = context,
                onBack = { showclearchat.value = false }
            )
        }

        // 次级界面：会话功能
        Md3eDialogHost(if (showGroupFeatureScr.value) Unit else null) {
            ConvAct(
                isGroup = isGroup,
                displayName = displayName,
                username = username,
                context = context,
                handler = groupFeatureHandler,
                onBack = { showGroupFeatureScr.value = false }
            )
        }

        // 次级界面：群成员
        Md3eDialogHost(if (showGroupMemberList.value) Unit else null) {
            // Uses the same info as the cards, so it shows whatever the status loop has loaded so
            // far.
            MemberAct(
                info = info,
                onBack = { showGroupMemberList.value = false }
            )
        }
    }
}


/**
 * 会话设置页主要内容
 */
@Composable
private fun ChatDetailContent(
    isGroup: Boolean,
    groupInfo: GroupInfo?,
    members: List<ChatMemberItem>,
    username: String,
    displayName: String,
    context: Context,
    onProfileClick: () -> Unit,
    showMember: MutableState<Boolean>,
    onMemberClick: (String) -> Unit,
    onAnnouncementClick: (String) -> Unit,
    showTop: MutableState<Boolean>,
    showMuted: MutableState<Boolean>,
    showClear: MutableState<Boolean>,
    showGrpFeat: MutableState<Boolean>,
    onNicknameClick: (String) -> Unit,
) {
    // 群公告
    if (isGroup) {
        // The whole card is clickable and reports only the chat id, not the announcement text.
        AnnouncementCard(groupInfo) { onAnnouncementClick(username) }
    }

    // 群成员
    if (isGroup) {
        // The member card and the two rows after it appear only for groups; the nickname row
        // passes the group id.
        MembersCard(members, onMemberClick)
        PillRow(
            primary = "群成员",
            onClick = { showMember.value = true },
        )
        PillRow(
            primary = "我在本群的昵称",
            onClick = { onNicknameClick(username) },
        )
    }

    // 头像 + 名称 + 微信号
    ProfileCard(username, displayName, isGroup, groupInfo, context, onProfileClick)

    // Sits outside the group checks, so it appears for private chats as well and opens the
    // conversation features overlay.
    PillRow(
        primary = "群聊功能",
        onClick = { showGrpFeat.value = true },
    )

    // Updates the local flag before calling setContactOnTop, so the switch flips immediately
    // whatever the kernel call does.
    SettingToggleRow("置顶聊天", {}, showTop.value) { enabled -> showTop.value = enabled; AlitaKernel.setContactOnTop(username, enabled) }

    // Hands the state holder to MuteToggleHandler, which does both the flag update and the mute
    // change; a new handler is built on each toggle.
    SettingToggleRow("聊天免打扰", {}, showMuted.value) { enabled -> MuteToggleHandler(isGroup, username, showMuted, 1)(enabled) }

    PillRow(
        primary = "清空聊天记录",
        onClick = { showClear.value = true },
    )
}

/**
 * 群公告卡片
 */
@Composable
private fun AnnouncementCard(
    groupInfo: GroupInfo?,
    onClick: () -> Unit,
) {
    // clip comes before clickable, so the touch feedback stays inside the card shape.
    Card(
        modifier = Modifier
            .fillMaxWidth(0.94f)
            .padding(vertical = 2.dp)
            .clip(AppShapes.card)
            .clickable { onClick() },
        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 9.dp),
    ) {
        AnnouncementCardContent(info = groupInfo)
    }
}

/**
 * 群成员角色标签（群主/管理员）
 */
@Composable
internal fun MemberRoleBadge(
    isOwner: Boolean,
) {
    // Any non-owner gets the admin label; the owner uses the accent color and others a fixed
    // color, and the background is the same color at 18% alpha.
    val text = if (isOwner) "群主" else "管理员"
    val color = if (isOwner) AppColors.accent else Color(0xFF9DB6E0)
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(4.dp))
            .background(color.copy(alpha = 0.18f))
            .padding(horizontal = 4.dp, vertical = 1.dp),
    ) {
        Text(
            text = text,
            color = color,
            fontSize = 7.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 9.sp,
            maxLines = 1,
        )
    }
}

/**
 * 群成员卡片
 */
@Composable
private fun MembersCard(
    members: List<ChatMemberItem>,
    onMemberClick: (String) -> Unit,
) {
    // Remembered here so the member row keeps its scroll position across recompositions.
    val scrollState = rememberScrollState()
    Card(
        modifier = Modifier.fillMaxWidth(0.94f).padding(vertical = 2.dp),
        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 10.dp),
    ) {
        // MembersCardContent returns a function that is applied at once to this Card's content
        // scope; clicks pass on only the member's username.
        MembersCardContent(scrollState, members) { onMemberClick(it.username) }(this)
    }
}

/**
 * 会话资料卡片（头像 + 名称 + 微信号/群人数）
 */
@Composable
private fun ProfileCard(
    username: String,
    displayName: String,
    isGroup: Boolean,
    info: GroupInfo?,
    context: Context,
    onClick: (() -> Unit)?,
) {
    val wxid = username
    val nickname = displayName

    val subtitle =
        if (isGroup) {
            // Missing info counts as 0. With 0 members the subtitle is "群聊"; 35 of 500 gives "群聊 ·
            // 35/500 人"; 35 with maxCount 0 gives "群聊 · 35 人".
            val memberCount = info?.memberCount ?: 0
            val maxCount = info?.maxCount ?: 0
            when {
                memberCount <= 0 -> "群聊"
                maxCount > 0 -> "群聊 · $memberCount/$maxCount 人"
                else -> "群聊 · $memberCount 人"
            }
        } else {
            // 私聊显示联系人的微信号，读取失败或为空时显示 wxid
            val wechatAlias =
                remember(username) {
                    // Remembered per username, so the contact manager is queried once per chat
                    // rather than on every recomposition. A null manager, contact or alias leaves
                    // the empty string, and any Throwable is logged and swallowed.
                    var alias = ""
                    if (!username.isBlank()) {
                        try {
                            val trimmed = AlitaKernel.contactManager?.getContact(username)?.alias?.trim()
                            if (trimmed != null) {
                                alias = trimmed
                            }
                        } catch (e: Throwable) {
                            Log.w("AlitaKernel", "读取联系\ufffd?" + username + " 的微信号失败: " + e.message)
                        }
                    }
                    alias
                }

            // The alias was trimmed, so a whitespace-only alias is also blank and falls back to
            // the raw wxid.
            if (wechatAlias.isBlank()) {
                wxid
            } else {
                wechatAlias
            }
        }

    // With a null onClick no clickable modifier is added, so the card does not react to taps.
    val clickModifier = if (onClick != null) Modifier.clickable { onClick() } else Modifier

    Card(
        modifier =
            Modifier
                .fillMaxWidth(0.94f)
                .padding(vertical = 2.dp)
                .clip(AppShapes.card)
                .then(clickModifier),
        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 10.dp),
    ) {
        // The computed subtitle is passed as copyText.
        ProfileCardContent(
            username = wxid,
            displayName = nickname,
            isGroup = isGroup,
            groupInfo = info,
            copyText = subtitle,
            context = context,
        )
    }
}

/**
 * 带开关的设置项
 */
@Composable
private fun SettingToggleRow(
    title: String,
    icon: @Composable () -> Unit,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    // Tapping the row passes the negation of the current checked value, and the switch calls the
    // same callback, so the state lives with the caller and both paths change it the same way.
    PillRow(
        primary = title,
        onClick = { onCheckedChange(!checked) },
        modifier = Modifier
            .fillMaxWidth(0.94f)
            .padding(vertical = TinySpacing),
        icon = icon,
        trailingIcon = {
            Switch(
                checked = checked,
                onCheckedChange = onCheckedChange,
            )
        },
    )
}

/*
 * Renders one conversation on a watch screen. ChatScreen narrows the message list to the current
 * talker and reverses it so index 0 is the newest message. It draws that list in a reverse-layout
 * scaling list, with a floating title pill, a sliding input bar and two dialogs over it. The
 * list's scroll state drives paging through onLoadMore, jumps back to item 0 when a new newest
 * message arrives, and shows or hides the input bar. A long press stores the message in
 * selMessage, which opens MessageActionSheet, and a call bubble stores a Boolean in shmVal, which
 * opens the callback confirmation. matchesSearchTag separately filters messages by a bracketed
 * type tag or by plain text.
 */
package app.ui.screen

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.wear.compose.foundation.lazy.rememberScalingLazyListState
import androidx.wear.compose.material.Text

import com.brinorex.wxkids.data.model.AppSettings
import com.brinorex.wxkids.data.model.ChatMessage
import com.brinorex.wxkids.data.model.MessageKind

import app.kernel.AlitaKernel
import app.keepalive.KeepAliveHelper
import app.ui.components.EmojiText
import app.ui.components.Md3eDialogHost
import app.ui.components.VectorIcons
import app.ui.components.WatchScalingColumn
import app.voice.VoiceTranscriber
import app.voice2.VoiceAudio
import app.theme.FontSizes
import app.ui.theme.AppColors
import app.ui.theme.AppShapes
import app.ui.theme.TextSizes

@Composable
fun ChatScreen(
    username: String,
    title: String,
    messages: List<ChatMessage>,
    enabled: Boolean,
    onLoadMore: (() -> Unit)? = null,
    onOpenInput: () -> Unit,
    onOpenEmoji: () -> Unit,
    onOpenVoice: () -> Unit,
    onTitleClick: (() -> Unit)? = null,
    onOpenDetail: () -> Unit,
    onImageClick: (ChatMessage) -> Unit,
    onVideoClick: (ChatMessage) -> Unit,
    onCallback: ((Boolean) -> Unit)? = null,
    onForward: ((ChatMessage) -> Unit)? = null,
    onRecall: ((ChatMessage) -> Unit)? = null,
    onQuote: ((ChatMessage, String) -> Unit)? = null,
    onDelete: ((ChatMessage) -> Unit)? = null,
    onItemClick: ((ChatMessage) -> Unit)? = null,
    extraMap: Map<String, Any?>?,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    onOpenRecord: ((ChatMessage) -> Unit)? = null,
) {
    // One list state serves the list, the load-more check, the scroll-to-newest effect and the
    // nested scroll connection, and it is passed into every MessageBubble.
    val listState = rememberScalingLazyListState()
    val context = LocalContext.current
    // Input bar visibility, starting shown. Both the nested scroll connection and the
    // first-visible-index effect write it, so the most recent write wins.
    val onS = remember { mutableStateOf(true) }
    // Running horizontal drag total in pixels. It is reset at each drag start and read once at
    // drag end.
    val fhChanged = remember { mutableFloatStateOf(0f) }
    // Non-null means the action sheet is open for that message. The sheet's actions and the back
    // handler set it back to null.
    val selMessage = remember { mutableStateOf<ChatMessage?>(null) }

    // 动态计算当前群聊的未读数
    val cUn = remember(username) {
        // Starts from groupMap's memberCount for usernames ending in "@chatroom", else 0. Keying
        // remember on username gives each chat a fresh state.
        mutableIntStateOf(
            if (username.endsWith("@chatroom")) AlitaKernel.groupMap[username]?.memberCount ?: 0 else 0
        )
    }

    LaunchedEffect(username) {
        // The count is reset before ChatroomCountCoroutine gets the state. The coroutine runs in
        // this effect's scope, so it is cancelled when username changes or the screen leaves
        // composition.
        cUn.intValue = if (username.endsWith("@chatroom")) AlitaKernel.groupMap[username]?.memberCount ?: 0 else 0
        ChatroomCountCoroutine(username, cUn).invoke(this)
    }
    // Null hides the callback dialog. Otherwise it holds the isVideo flag passed up by the tapped
    // call bubble.
    val shmVal = remember { mutableStateOf<Boolean?>(null) }
    // Collected from VoiceTranscriber.scope and handed to each bubble as playing, so a change
    // recomposes the visible bubbles.
    val mediaState = VoiceTranscriber.scope.collectAsState()
    // Runs once on first composition and stops any voice playback already under way.
    LaunchedEffect(Unit) {
        VoiceAudio.stopPlayback()
    }
    // A blank username keeps every message. Otherwise the talker is conversationName when set,
    // else toUser for outgoing and fromUser for incoming messages. For example, an incoming
    // message with blank conversationName and fromUser "a" is kept only when username is "a".
    val msgListHybrid = remember(messages, username) {
        if (username.isBlank()) { messages } else {
        messages.filter { msg ->
            val talkerVals =
                if (!msg.conversationName.isNullOrBlank()) msg.conversationName else if (msg.isOutgoing) msg.toUser else msg.fromUser
            talkerVals == username
        }
        }
    }
    // asReversed gives a reversed view, not a copy. Index 0 is the last element of msgListHybrid,
    // which reverseLayout draws at the bottom.
    val reversedMessages = remember(msgListHybrid) { msgListHybrid.asReversed() }
    val autoTranscribeVoice = AppSettings.autoVoiceTranscribe
    // The preload job reruns when the setting or the list size changes. A list that keeps its size
    // while its contents change does not trigger it.
    LaunchedEffect(autoTranscribeVoice, msgListHybrid.size) {
        PreloadImageMessagesJob(autoTranscribeVoice, msgListHybrid).run()
    }
    val oldSize = remember { mutableIntStateOf(msgListHybrid.size) }
    // A group is also detected from the last message's conversationName. The action sheet uses
    // this flag to choose how the sender is named.
    val isGroup = username.endsWith("@chatroom") ||
        messages.lastOrNull()?.conversationName?.endsWith("@chatroom") == true
    val cScp = rememberCoroutineScope()
    val isNewVal = remember { mutableStateOf<Boolean?>(null) }
    // 列表倒序，这里取的是最早一条消息
    val lMsg = reversedMessages.lastOrNull()
    val lMsgId = lMsg?.msgId
    val anchorId = remember { mutableStateOf<Long?>(null) }
    val lastItm = remember { mutableStateOf<Long?>(null) }
    // The first run only records the earliest id. Later, when an older page changes the earliest
    // id, the previous earliest id becomes the anchor. For example, if the earliest id is 100 and
    // id 80 is loaded, anchorId becomes 100 and lastItm becomes 80.
    LaunchedEffect(lMsgId) {
        if (lastItm.value != null && lastItm.value != lMsgId) anchorId.value = lastItm.value
        lastItm.value = lMsgId
    }
    val newestId = remember { mutableStateOf(msgListHybrid.lastOrNull()?.msgId) }
    LaunchedEffect(msgListHybrid.size) {
        // Growth counts only once the list already held messages, so the first non-empty load does
        // not scroll. A later size increase that brings a new newest message scrolls to item 0,
        // which reverseLayout draws at the bottom; a page of older messages does not.
        val newest = msgListHybrid.lastOrNull()?.msgId
        // With oldSize 20, growing to 21 with a new last id scrolls. Growing from 20 to 40 by
        // prepending older messages keeps the same last id, so it does not scroll.
        val isNew = msgListHybrid.size > oldSize.intValue && oldSize.intValue > 0 && newest != newestId.value
        oldSize.intValue = msgListHybrid.size
        newestId.value = newest
        if (isNew) listState.scrollToItem(0)
    }

    // 滚动到接近列表末端时加载更多消息
    val layoutInfo = listState.layoutInfo
    val size = reversedMessages.size
    // reverseLayout puts the highest, oldest indexes at the top. For example, with 30 items and
    // index 28 visible this is true, while lists under 10 items never trigger paging.
    val atBottom = remember(layoutInfo, size) {
        val lastVisible = layoutInfo.visibleItemsInfo.maxOfOrNull { it.index } ?: 0
        size >= 10 && lastVisible >= size - 2
    }
    // The effect is keyed on atBottom, so staying near the oldest end calls onLoadMore once. It
    // calls again only after atBottom turns false and then true again, and never while enabled is
    // false.
    LaunchedEffect(atBottom) {
        if (atBottom && enabled) {
            onLoadMore?.invoke()
        }
    }

    val listFlingBehavior = remember {
        object : NestedScrollConnection {
            /**
             * The connection consumes nothing and only inspects the scroll the list could not use.
             * A leftover upward swipe hides the bar, and a leftover downward swipe while item 0 is
             * visible shows it.
             */
            override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
                if (consumed.y == 0f && available.y != 0f) {
                    // List reached its top edge, and user is trying to scroll up
                    // (a downward swipe with the newest message still in view, as in a chat too short
                    // to scroll, shows the bar)
                    onS.value = available.y > 0 && listState.layoutInfo.visibleItemsInfo.firstOrNull()?.index == 0
                }
                return Offset.Zero
            }
        }
    }

    // 处理用户下滑重新显示输入框
    val showInputBar = remember {
        // derivedStateOf notifies only when the true/false result flips. The effect below
        // therefore overwrites the nested-scroll value only when the first visible index crosses
        // 0.
        derivedStateOf {
            val idx = listState.layoutInfo.visibleItemsInfo.firstOrNull()?.index ?: 0
            idx > 0
        }
    }
    LaunchedEffect(showInputBar.value) {
        onS.value = showInputBar.value
    }

    // A later-registered enabled BackHandler takes precedence. Back first closes the callback
    // dialog, then the action sheet, and reaches onBack only when neither is open.
    BackHandler(onBack = onBack)
    BackHandler(enabled = selMessage.value != null) { selMessage.value = null }
    BackHandler(enabled = shmVal.value != null) { shmVal.value = null }

    Box(modifier = modifier.fillMaxSize().background(AppColors.background).nestedScroll(listFlingBehavior).pointerInput(Unit) {
        // 横向滑动：右滑返回，左滑打开详情
        val slop = viewConfiguration.touchSlop
        detectHorizontalDragGestures(
            onDragStart = { fhChanged.floatValue = 0f },
            onDragEnd = {
                when {
                    // With a slop of 8 px, a net drag of +20 goes back and −20 opens the title
                    // action or details. A net drag of 5 does nothing. When onTitleClick is set,
                    // onOpenDetail is not called.
                    fhChanged.floatValue > slop -> onBack()
                    fhChanged.floatValue < -slop -> if (onTitleClick != null) onTitleClick() else onOpenDetail()
                }
            },
        ) { _, dragAmount -> fhChanged.floatValue += dragAmount }
    }) {
        WatchScalingColumn(
            state = listState,
            contentPadding = PaddingValues(start = KeepAliveHelper.getPaddingSize(), top = 14.dp, end = KeepAliveHelper.getPaddingSize(), bottom = KeepAliveHelper.getIconSize()),
            reverseLayout = true,
        ) {
            // Each item reads reversedMessages by index, so item 0 is the newest message. The
            // bubble also gets the whole filtered list and its size. onOpenRecord is wrapped per
            // message only when the caller supplied one.
            items(reversedMessages.size) { index ->
                val msg = reversedMessages[index]
                MessageBubble(
                    message = msg,
                    messages = msgListHybrid,
                    username = username,
                    extraMap = extraMap,
                    anchorId = anchorId,
                    newMarker = isNewVal,
                    playing = mediaState.value,
                    enabled = enabled,
                    total = size,
                    context = context,
                    scope = cScp,
                    listState = listState,
                    onLongClick = { selMessage.value = msg },
                    onImageClick = { onImageClick(msg) },
                    onVideoClick = { onVideoClick(msg) },
                    onOpenRecord = onOpenRecord?.let { open -> { open(msg) } },
                    onCallClick = { isVideo -> shmVal.value = isVideo },
                    onCallback = onCallback,
                    onClick = { onItemClick?.invoke(msg) },
                )
            }
        }

        // 顶部标题
        Box(
            modifier = Modifier.align(Alignment.TopCenter).padding(top = 14.dp).clip(CircleShape).background(AppColors.titleBackground)
                .then(VectorIcons.noRippleClickable(Modifier) { if (onTitleClick != null) onTitleClick() else onOpenDetail() })
                .padding(horizontal = 14.dp, vertical = 5.dp),
            contentAlignment = Alignment.Center,
        ) {
            // A blank title shows "会话". The count in parentheses appears only when it is above 0.
            Row(verticalAlignment = Alignment.Bottom) {
                EmojiText(
                    text = if (title.isBlank()) "会话" else title,
                    color = Color(0xE6FFFFFF),
                    fontSize = TextSizes.medium,
                    lineHeight = FontSizes.bodyLineHeight,
                    fontWeight = FontWeight.Medium,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                if (cUn.intValue > 0) Text("(${cUn.intValue})", modifier = Modifier.padding(start = 2.dp, bottom = 1.dp), color = AppColors.secondaryText, fontSize = 8.5.sp, maxLines = 1)
            }
        }

        AnimatedVisibility(
            visible = onS.value,
            modifier = Modifier.align(Alignment.BottomCenter),
            enter = slideInVertically(initialOffsetY = { it }) + fadeIn(),
            exit = slideOutVertically(targetOffsetY = { it }) + fadeOut(),
        ) {
            ChatInputBar(onOpenInput = onOpenInput, onOpenEmoji = onOpenEmoji, onOpenVoice = onOpenVoice)
        }

        // 气泡选中后弹出操作菜单
        Md3eDialogHost(selMessage.value) { msg ->
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Each action clears the selection before running its callback. In groups, Quote and
            // Copy sender map fromUser through extraMap when the value is a String, else take the raw
            // id; in a direct chat the sender is the chat's title, or the account for its own message.
            val sender = if (isGroup) msg.fromUser.let { extraMap?.get(it) as? String ?: it } else if (msg.isOutgoing) AlitaKernel.currentUser.nickname else title
            // The save actions are built only for certain msgType values and are null otherwise,
            // which hides their buttons. Type 47 gets the emoji save, and types 3, 43 and 62 get
            // the album save with imagePath for 3 and videoPath for the others.
            MessageActionSheet(
                message = msg,
                onCopy = {
                    selMessage.value = null
                    clipboard.setPrimaryClip(ClipData.newPlainText("message", msg.content))
                },
                onQuote = { selMessage.value = null; onQuote?.invoke(msg, sender) },
                onForward = { selMessage.value = null; onForward?.invoke(msg) },
                onDelete = { selMessage.value = null; onDelete?.invoke(msg) },
                onRecall = { selMessage.value = null; onRecall?.invoke(msg) },
                onCopySender = {
                    selMessage.value = null
                    clipboard.setPrimaryClip(ClipData.newPlainText("sender", sender))
                },
                onCopyTitle = {
                    selMessage.value = null
                    clipboard.setPrimaryClip(ClipData.newPlainText("title", msg.appTitle))
                },
                onCancel = { selMessage.value = null },
                // An emoji message can be added to the account's own emoji (我的表情).
                onSaveEmoji = if (msg.msgType == 47) SaveEmojiAction(msg, AlitaKernel.resolveEmojiPath(msg.msgId, msg.imagePath, msg.content, msg.emojiMd5), selMessage as MutableState<Any?>, context) else null,
                // An image or a video (its file in videoPath) can be saved to the album.
                onSaveAlbum = if (msg.msgType == 3 || msg.msgType == 43 || msg.msgType == 62) SaveEmojiAction(context, if (msg.msgType == 3) msg.imagePath else msg.videoPath, msg, selMessage as MutableState<Any?>) else null,
            )
        }

        // 通话消息的回拨确认
        Md3eDialogHost(shmVal.value) { isVideo ->
            Column(
                modifier = Modifier.fillMaxSize().padding(horizontal = 18.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
            ) {
                // shmVal is cleared before the callback, so the dialog closes even when onCallback
                // is null.
                CallbackConfirmButton("回拨", Color(0xFF07C160), Color.White, Modifier.fillMaxWidth()) {
                    shmVal.value = null
                    onCallback?.invoke(isVideo)
                }
                CallbackConfirmButton("取消", Color(0x1FFFFFFF), Color.White, Modifier.fillMaxWidth()) {
                    shmVal.value = null
                }
            }
        }
    }
}

// 按【 】标签筛选消息，标签不匹配时按普通文字匹配
fun matchesSearchTag(username: String, tag: String, message: ChatMessage): Boolean {
    // Each known tag maps to a kind, msgType or payType test. Unknown tags, and known tags whose
    // test fails, both fall through to plain text matching.
    val tagMatched = when (tag) {
        "[聊天记录]" -> message.kind == MessageKind.CHAT_RECORD
        "[位置]" -> message.kind == MessageKind.LOCATION
        "[名片]" -> message.kind == MessageKind.CONTACT_CARD
        "[图片]" -> message.msgType == 3
        "[文件]" -> message.kind == MessageKind.FILE
        "[笔记]" -> message.kind == MessageKind.NOTE
        "[表情]", "[动态表情]" -> message.msgType == 47
        "[视频]", "[视频分享]" -> message.msgType == 43 || message.msgType == 62 || message.kind == MessageKind.VIDEO_SHARE
        "[语音]" -> message.msgType == 34
        "[转账]" -> message.payType == 2
        "[通话]" -> message.msgType == 50
        "[链接]" -> message.kind == MessageKind.LINK
        "[音乐]" -> message.kind == MessageKind.MUSIC
        "[微信红包]" -> message.payType == 1
        "[小程序]" -> message.kind == MessageKind.MINI_PROGRAM
        "[位置共享]" -> message.kind == MessageKind.LIVE_LOCATION
        "[视频号]" -> message.kind == MessageKind.CHANNELS
        else -> false
    }
    if (!tagMatched) {
        // The whole query, cut to 40 characters, is searched case-sensitively in content. Queries
        // longer than 20 characters also match on their first 20 alone. For example, a
        // 50-character query whose first 20 characters appear in content still matches.
        return message.content.contains(username.take(40), false) ||
            username.length > 6 && message.content.contains(username.take(20), false)
    }

    // 标签后空格之后的部分作为关键字
    val actualKeyword = username.substringAfter(' ', "").trim()
    // The keyword is what follows the first space. "[图片]" alone matches every message that passes
    // the tag test, while "[图片] cat" also needs "cat" in content or appTitle.
    if (actualKeyword.isBlank()) return true

    // The keyword is capped at 20 characters and compared case-sensitively.
    return message.content.contains(actualKeyword.take(20), false) ||
            message.appTitle.contains(actualKeyword.take(20), false)
}

/**
 * A full-width confirm button with a clickable ripple, used only by the callback dialog.
 */
@Composable
fun CallbackConfirmButton(text: String, color: Color, textColor: Color, modifier: Modifier, onClick: () -> Unit) {
    Box(modifier = modifier.clip(AppShapes.button).background(color).clickable { onClick() }.padding(vertical = 8.dp), contentAlignment = Alignment.Center) {
        Text(text, color = textColor, fontSize = TextSizes.body, fontWeight = FontWeight.SemiBold)
    }
}

/**
 * A sheet button that uses noRippleClickable, so a tap shows no ripple.
 */
@Composable
fun MessageActionButton(text: String, color: Color, textColor: Color, onClick: () -> Unit) {
    Box(modifier = Modifier.fillMaxWidth().clip(AppShapes.button).background(color).then(VectorIcons.noRippleClickable(Modifier, onClick = onClick)).padding(vertical = 9.dp), contentAlignment = Alignment.Center) {
        Text(text, color = textColor, fontSize = TextSizes.medium, fontWeight = FontWeight.Bold)
    }
}

@Composable
fun MessageActionSheet(
    message: ChatMessage,
    onCopy: () -> Unit,
    onQuote: () -> Unit,
    onForward: () -> Unit,
    onDelete: () -> Unit,
    onRecall: () -> Unit,
    onCopySender: () -> Unit,
    onCopyTitle: () -> Unit,
    onCancel: () -> Unit,
    onSaveEmoji: (() -> Unit)? = null,
    onSaveAlbum: (() -> Unit)? = null,
) {
    val scrollState = rememberScrollState()
    // The scrim fills the screen with its own interaction source and no indication, so a tap
    // outside the panel calls onCancel without a ripple.
    BoxWithConstraints(modifier = Modifier.fillMaxSize().background(AppColors.scrim).clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) { onCancel() }, contentAlignment = Alignment.Center) {
        // Capping the height at maxHeight and adding verticalScroll keeps a long button list
        // inside the screen and scrollable.
        Column(modifier = Modifier.padding(18.dp).fillMaxWidth().heightIn(max = maxHeight).clip(RoundedCornerShape(6.dp)).background(Color.White).verticalScroll(scrollState).padding(vertical = 18.dp, horizontal = 14.dp), verticalArrangement = Arrangement.spacedBy(7.dp)) {
            MessageActionButton("复制", Color(0x08000000), Color(0xFF242424), onCopy)
            MessageActionButton("引用", Color(0x08000000), Color(0xFF242424), onQuote)
            MessageActionButton("转发", Color(0x08000000), Color(0xFF242424), onForward)
            MessageActionButton("复制发送者", Color(0x08000000), Color(0xFF242424), onCopySender)
            // Copy title appears only when appTitle is not blank. The save buttons appear only
            // when their actions are non-null, recall only for outgoing messages, and delete
            // always.
            if (message.appTitle.isNotBlank()) MessageActionButton("复制标题", Color(0x08000000), Color(0xFF242424), onCopyTitle)
            if (onSaveEmoji != null) MessageActionButton("保存到表情包", Color(0x08000000), Color(0xFF242424), onSaveEmoji)
            if (onSaveAlbum != null) MessageActionButton("保存到相册", Color(0x08000000), Color(0xFF242424), onSaveAlbum)
            if (message.isOutgoing) MessageActionButton("撤回", Color(0x08FF2D2D), Color(0xFFB22222), onRecall)
            MessageActionButton("删除", Color(0x08FF2D2D), Color(0xFFB22222), onDelete)
        }
    }
}

/*
 * Renders one conversation as a message list anchored to the bottom, with a tappable title pill,
 * an input bar that hides while scrolling, and two overlays: a long-press action sheet and a
 * call-back confirmation. ChatScreen narrows the incoming messages to the current session and
 * reverses them so index 0 sits at the bottom of a reversed-layout list. It then hands them to
 * chatMessageItems together with its callbacks. Remembered local state connects the parts:
 * feedback holds the long-pressed message and pendingCall the requested call kind, and both drive
 * the overlays and the back handlers that close them. Scroll position decides when to request
 * older messages and when to scroll to a new one.
 */
package app.ui.compose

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
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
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
import app.data.ChatroomRepository
import app.media.VoicePlayer
import app.ui.components.AutoSizeText
import app.ui.components.FullScreenOverlay
import app.ui.components.RotaryScalingLazyColumn
import app.ui.components.noRippleClickable
import app.ui.theme.AppColors
import app.ui.theme.AppShapes
import app.ui.theme.TextSizes
import app.ui.util.ListPadding
import com.brinorex.wxkids.data.model.AppSettings
import com.brinorex.wxkids.data.model.ChatMessage
import com.brinorex.wxkids.data.model.MessageKind

/**
 * Callers pass the whole message list, and filtering by username happens here. A null optional
 * callback makes its action a no-op, except for swipe-left and title taps, which fall back to
 * onOpenDetail when onOpenProfile is null.
 */
@Composable
fun ChatScreen(
    username: String,
    title: String,
    messages: List<ChatMessage>,
    autoPlay: Boolean,
    onLoadMore: (() -> Unit)? = null,
    onOpenInput: () -> Unit,
    onOpenEmoji: () -> Unit,
    onOpenVoice: () -> Unit,
    onOpenProfile: (() -> Unit)? = null,
    onOpenDetail: () -> Unit,
    onImageClick: (ChatMessage) -> Unit,
    onVideoClick: (ChatMessage) -> Unit,
    onCallback: ((Boolean) -> Unit)? = null,
    onForwardMessage: ((ChatMessage) -> Unit)? = null,
    onRecallMessage: ((ChatMessage) -> Unit)? = null,
    onReplyMessage: ((ChatMessage, String) -> Unit)? = null,
    onDeleteMessage: ((ChatMessage) -> Unit)? = null,
    onVoiceClick: ((ChatMessage) -> Unit)? = null,
    onTranscribeVoice: ((ChatMessage, String) -> Unit)? = null,
    onOpenHistory: (() -> Unit)? = null,
    onFileClick: ((ChatMessage) -> Unit)? = null,
    onLinkClick: ((ChatMessage) -> Unit)? = null,
    onLocationClick: ((ChatMessage, String) -> Unit)? = null,
    onAvatarClick: ((String) -> Unit)? = null,
    displayNames: Map<String, String>?,
    onBack: () -> Unit,
    modifier: Modifier = Modifier
) {
    val listState = rememberScalingLazyListState()
    val context = LocalContext.current
    // Controls whether the input bar is visible; both the nested-scroll connection and the
    // canGoBack effect write it.
    var showBack by remember { mutableStateOf(true) }
    // Horizontal drag distance in pixels, summed over the current gesture and reset when each drag
    // starts.
    var dragTotal by remember { mutableFloatStateOf(0f) }
    // The long-pressed message; a non-null value feeds the action-sheet overlay and enables its
    // back handler.
    var feedback by remember { mutableStateOf<ChatMessage?>(null) }
    // Group member count shown next to the title, taken from the cache first
    var memberCount by remember(username) {
        // Keyed on username, so switching conversations recomputes the value instead of keeping
        // the previous group's count; 0 when the name is not a group or the cache has no entry.
        mutableIntStateOf(
            if (username.endsWith("@chatroom")) ChatroomRepository.memberCountCache[username]?.first ?: 0 else 0
        )
    }
    // Reruns for each username, so the cached value shows until the repository load returns and
    // replaces it.
    LaunchedEffect(username) {
        if (username.endsWith("@chatroom")) memberCount = ChatroomRepository.loadMemberCount(username)
    }
    // Null means no confirmation is open; otherwise the Boolean is passed to onCallback as
    // isVideo.
    var pendingCall by remember { mutableStateOf<Boolean?>(null) }
    // Collected as state so the message items recompose whenever playback changes.
    val playback by VoicePlayer.playbackState.collectAsState()
    // Keyed on Unit, so this runs once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { VoicePlayer.stop() }

    // A message's session is its conversationName if that is not blank, else toUser for outgoing
    // and fromUser for incoming; a blank username keeps every message.
    val filtered = remember(username, messages) {
        if (username.isBlank()) messages else messages.filter {
            val sessionName = if (!it.conversationName.isBlank()) it.conversationName else if (it.isOutgoing) it.toUser else it.fromUser
            sessionName == username
        }
    }
    // asReversed gives a reversed view, rebuilt only when filtered changes.
    val sorted = remember(filtered) {
        filtered.asReversed()
    }
    val autoTranscribeVoice = AppSettings.autoVoiceTranscribe
    // Restarts the worker when the setting toggles or the message count changes; with the setting
    // off, nothing starts.
    LaunchedEffect(autoTranscribeVoice, filtered.size) { if (autoTranscribeVoice) VoiceTranscriber.startWorker(filtered) }
    var lastMessageCount by remember { mutableIntStateOf(filtered.size) }
    // A group is detected either from the username suffix or from the last message's
    // conversationName.
    val isGroup = username.endsWith("@chatroom") || messages.lastOrNull()?.conversationName?.endsWith("@chatroom") == true
    val coroutineScope = rememberCoroutineScope()
    // Only one message can be expanded at a time; setting a new id replaces the old one.
    var expandedMsgId by remember { mutableStateOf<Long?>(null) }
    val lastMsgId = sorted.lastOrNull()?.msgId
    var highlightedMsgId by remember { mutableStateOf<Long?>(null) }
    var lastSeenMsgId by remember { mutableStateOf<Long?>(null) }
    // The first run sees previous as null and only records the id; if the id later goes from 5 to
    // 7, message 7 is highlighted.
    LaunchedEffect(lastMsgId) {
        val previous = lastSeenMsgId
        lastSeenMsgId = lastMsgId
        if (previous != null && previous != lastMsgId) highlightedMsgId = lastMsgId
    }
    // Growth in the count that brings a new newest message scrolls to index 0; loaded older
    // messages do not. A shrink, such as a delete, only records the new count. Because the
    // counter starts at the current size, the first composition does not scroll.
    val newestMsgId = sorted.firstOrNull()?.msgId
    var lastNewestMsgId by remember { mutableStateOf(newestMsgId) }
    LaunchedEffect(filtered.size) {
        if (filtered.size > lastMessageCount && newestMsgId != lastNewestMsgId) listState.animateScrollToItem(0)
        lastMessageCount = filtered.size
        lastNewestMsgId = newestMsgId
    }
    // Reading layoutInfo here makes ChatScreen recompose on every layout change, which lets
    // nearBottom be recomputed.
    val layoutInfo = listState.layoutInfo
    // True once the list is scrolled close to its oldest loaded message
    val nearBottom = remember(layoutInfo, sorted.size) {
        // With 20 messages and item 18 visible, 18 >= 18 gives true; with fewer than 10 messages
        // it is always false, so short chats never trigger loading.
        val lastVisible = layoutInfo.visibleItemsInfo.maxOfOrNull { it.index } ?: 0
        sorted.size >= 10 && lastVisible >= sorted.size - 2
    }
    // This is keyed on nearBottom, so it fires only when the value flips to true. More messages
    // load whether or not autoPlay is on.
    LaunchedEffect(nearBottom) { if (nearBottom) onLoadMore?.invoke() }
    // Created once without keys; it only writes showBack and has no other state of its own.
    val nestedScrollConnection = remember {
        object : NestedScrollConnection {
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                // Negative y hides the bar and positive y shows it, while zero leaves it
                // unchanged; returning Offset.Zero consumes nothing, so the list still scrolls by
                // the full amount.
                if (available.y < 0f) showBack = false else if (available.y > 0f) showBack = true
                return Offset.Zero
            }
        }
    }
    // derivedStateOf limits updates to when the Boolean flips, not every layout pass; while no
    // items are visible the bar is set hidden.
    val canGoBack by remember { derivedStateOf { listState.layoutInfo.visibleItemsInfo.isNotEmpty() } }
    LaunchedEffect(canGoBack) { showBack = canGoBack }

    // Among enabled BackHandlers the last one composed takes precedence, so back closes an open
    // overlay before it reaches onBack.
    BackHandler(onBack = onBack)
    BackHandler(enabled = feedback != null) { feedback = null }
    BackHandler(enabled = pendingCall != null) { pendingCall = null }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.background)
            .nestedScroll(nestedScrollConnection)
            .pointerInput(Unit) {
                // Deltas are summed and judged only at drag end: moves of +20 and +20 give 40 > 36
                // and go back, while a total of −40 opens the profile or detail, and anything in
                // between does nothing.
                detectHorizontalDragGestures(
                    onDragStart = { dragTotal = 0f },
                    onDragEnd = {
                        if (dragTotal > 36f) {
                            onBack()
                        } else if (dragTotal < -36f) {
                            if (onOpenProfile != null) onOpenProfile() else onOpenDetail()
                        }
                    }
                ) { _, dragAmount -> dragTotal += dragAmount }
            }
    ) {
        // With reverseLayout, index 0 (the first item of sorted) is drawn at the bottom, so
        // scrolling to item 0 shows it.
        RotaryScalingLazyColumn(
            state = listState,
            contentPadding = PaddingValues(
                start = ListPadding.horizontal(),
                top = 14.dp,
                end = ListPadding.horizontal(),
                bottom = ListPadding.bottom()
            ),
            reverseLayout = true
        ) {
            // sorted drives display order, while allMessages receives the unreversed filtered
            // list; itemCount must match sorted.size.
            chatMessageItems(
                messages = sorted,
                allMessages = filtered,
                username = username,
                onLongPress = { feedback = it },
                highlightedMsgId = highlightedMsgId,
                onCallback = onCallback,
                displayNames = displayNames,
                onVoiceClick = onVoiceClick,
                onLinkClick = onLinkClick,
                onFileClick = onFileClick,
                onTranscribeVoice = onTranscribeVoice,
                onLocationClick = onLocationClick,
                onImageClick = onImageClick,
                onVideoClick = onVideoClick,
                onOpenHistory = onOpenHistory,
                onAvatarClick = onAvatarClick,
                onCallClick = { pendingCall = it },
                context = context,
                coroutineScope = coroutineScope,
                listState = listState,
                expandedMsgId = expandedMsgId,
                onExpandedChange = { expandedMsgId = it },
                playback = playback,
                autoPlay = autoPlay,
                itemCount = sorted.size
            )
        }

        // Tapping the title goes to the same destination as a left swipe.
        Box(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = 14.dp)
                .clip(CircleShape)
                .background(AppColors.titleBackground)
                .noRippleClickable { if (onOpenProfile != null) onOpenProfile() else onOpenDetail() }
                .padding(horizontal = 14.dp, vertical = 5.dp),
            contentAlignment = Alignment.Center
        ) {
            Row(verticalAlignment = Alignment.Bottom) {
                // Falls back to a fixed label when the title is blank.
                AutoSizeText(
                    text = if (title.isBlank()) "会话" else title,
                    color = Color(0xE6FFFFFF),
                    maxFontSize = TextSizes.medium,
                    minFontSize = TextSizes.tiny,
                    fontWeight = FontWeight.Medium,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                // A count of 0, whether from a non-group or a missing cache entry, hides the
                // suffix.
                if (memberCount > 0) {
                    Text(
                        text = "($memberCount)",
                        modifier = Modifier.padding(start = 2.dp, bottom = 1.dp),
                        color = AppColors.secondaryText,
                        fontSize = 8.5.sp,
                        maxLines = 1
                    )
                }
            }
        }

        // The slide offsets equal the bar's full height, so it moves completely off the bottom
        // edge.
        AnimatedVisibility(
            visible = showBack,
            modifier = Modifier.align(Alignment.BottomCenter),
            enter = slideInVertically(initialOffsetY = { it }) + fadeIn(),
            exit = slideOutVertically(targetOffsetY = { it }) + fadeOut()
        ) {
            ChatInputBar(onEmojiClick = onOpenEmoji, onInputClick = onOpenInput, onVoiceClick = onOpenVoice)
        }

        FullScreenOverlay(feedback) { message ->
            val senderName = if (isGroup) displayNames?.get(message.fromUser) ?: message.fromUser else title
            // Each action clears feedback after its callback, so the sheet closes even when the
            // callback is null.
            MessageActionSheet(
                message = message,
                onCopy = { copyToClipboard(context, message.content); feedback = null },
                onForward = { onForwardMessage?.invoke(message); feedback = null },
                onDelete = { onDeleteMessage?.invoke(message); feedback = null },
                onCollect = { onRecallMessage?.invoke(message); feedback = null },
                onPin = { onReplyMessage?.invoke(message, senderName); feedback = null },
                onViewInfo = { copyToClipboard(context, senderName); feedback = null },
                onOpenMedia = { feedback = null },
                onDismiss = { feedback = null }
            )
        }
        // Confirming passes the stored isVideo to onCallback and then clears pendingCall;
        // dismissing only clears it.
        FullScreenOverlay(pendingCall) { isVideo ->
            CallbackConfirmDialog(
                isVideo = isVideo,
                onConfirm = { onCallback?.invoke(isVideo); pendingCall = null },
                onDismiss = { pendingCall = null }
            )
        }
    }
}

/**
 * Full-screen scrim that hosts the action list; a tap on the scrim calls onDismiss.
 */
@Composable
fun MessageActionSheet(
    message: ChatMessage,
    onCopy: () -> Unit,
    onForward: () -> Unit,
    onDelete: () -> Unit,
    onCollect: () -> Unit,
    onPin: () -> Unit,
    onViewInfo: () -> Unit,
    onOpenMedia: () -> Unit,
    onDismiss: () -> Unit
) {
    val scroll = rememberScrollState()
    // A dedicated interaction source with null indication keeps the scrim click from drawing a
    // ripple.
    val feedbackSource = remember { MutableInteractionSource() }
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.scrim)
            .clickable(interactionSource = feedbackSource, indication = null) { onDismiss() },
        contentAlignment = Alignment.Center
    ) {
        // The arguments are positional and all are () -> Unit, so they must follow
        // MessageActionList's parameter order, which differs from this function's; a swap would
        // still compile but bind the wrong actions.
        MessageActionList(scroll, message, onCopy, onDelete, onForward, onViewInfo, onOpenMedia, onPin, onCollect, onDismiss)
    }
}

/**
 * Full-width action row whose click draws no ripple.
 */
@Composable
fun MessageActionButton(label: String, backgroundColor: Color, textColor: Color, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(AppShapes.button)
            .background(backgroundColor)
            .noRippleClickable(onClick = onClick)
            .padding(vertical = 9.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = label,
            color = textColor,
            fontSize = TextSizes.medium,
            fontWeight = FontWeight.Bold
        )
    }
}

// Checks whether a message matches a quoted preview: a "[type] caption" preview is matched by message type
// and caption, any other text by its leading characters
fun matchesSearchQuery(query: String, typeTag: String, message: ChatMessage): Boolean {
    // Any tag not listed here maps to false and falls through to the plain-text match below.
    val typeMatches = when (typeTag) {
        "[图片]" -> message.msgType == 3
        "[语音]" -> message.msgType == 34
        "[视频]", "[视频分享]" -> message.msgType == 43 || message.msgType == 62 || message.kind == MessageKind.VIDEO_SHARE
        "[表情]", "[动态表情]" -> message.msgType == 47
        "[微信红包]" -> message.payType == 1
        "[转账]" -> message.payType == 2
        "[通话]" -> message.msgType == 50
        "[文件]" -> message.kind == MessageKind.FILE
        "[名片]" -> message.kind == MessageKind.CONTACT_CARD
        "[位置]" -> message.kind == MessageKind.LOCATION
        "[笔记]" -> message.kind == MessageKind.NOTE
        "[链接]" -> message.kind == MessageKind.LINK
        "[音乐]" -> message.kind == MessageKind.MUSIC
        "[聊天记录]" -> message.kind == MessageKind.CHAT_RECORD
        "[位置共享]" -> message.kind == MessageKind.LIVE_LOCATION
        "[视频号]" -> message.kind == MessageKind.CHANNELS
        "[小程序]" -> message.kind == MessageKind.MINI_PROGRAM
        else -> false
    }
    // A query of up to 40 characters is matched whole; a 50-character query matches if its first
    // 40 or its first 20 characters appear in the content.
    if (!typeMatches) {
        return message.content.contains(query.take(40)) ||
            (query.length > 6 && message.content.contains(query.take(20)))
    }
    // For a query "[tag] some caption" this yields "some caption"; with no space it yields an
    // empty string.
    val clean = query.substringAfter(' ', "").trim()
    // A bare type tag with no caption matches any message of that type.
    if (clean.isBlank()) return true
    // The caption is compared by its first 20 characters against both the message body and
    // appTitle.
    return message.content.contains(clean.take(20)) || message.appTitle.contains(clean.take(20))
}

/**
 * The caller's modifier comes first, so its size or weight applies before clipping, and this click
 * keeps the default indication, unlike the other buttons.
 */
@Composable
fun CallbackConfirmButton(
    label: String,
    backgroundColor: Color,
    textColor: Color,
    modifier: Modifier,
    onClick: () -> Unit
) {
    Box(
        modifier = modifier
            .clip(AppShapes.button)
            .background(backgroundColor)
            .clickable { onClick() }
            .padding(vertical = 8.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = label,
            color = textColor,
            fontSize = TextSizes.body,
            fontWeight = FontWeight.SemiBold
        )
    }
}

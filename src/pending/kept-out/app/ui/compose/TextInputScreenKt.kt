/*
 * Builds a watch text-entry screen in Compose where the user types a message, can insert emoji or
 * pick group members to mention, and then sends it. TextInputScreen owns all the state: the field
 * value, two pad-visibility flags, the selected mention usernames and a send latch. It passes that
 * state to the top-level helpers resetInput and sendMessage, which change it in place. Only one
 * bottom area shows at a time: the action buttons, EmojiSelectionPad or MentionSelectionPad, and
 * back closes an open pad before it leaves the screen. describeMessage turns a quoted message into
 * a one-line summary.
 */
package app.ui.compose

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.items
import androidx.wear.compose.foundation.lazy.rememberScalingLazyListState
import androidx.wear.compose.material.Chip
import androidx.wear.compose.material.Text
import app.data.repo.EmojiRepository
import app.data.repo.MentionRepository
import app.ui.components.AppText
import app.ui.components.ChevronIcon
import app.ui.components.EmojiIcon
import app.ui.components.IconActionButton
import app.ui.components.KeyboardIcon
import app.ui.components.MentionIcon
import app.ui.components.PictureIcon
import app.ui.components.PrimaryActionButton
import app.ui.components.RotaryScrollHandler
import app.ui.components.ScalingLazyAppPad
import app.ui.components.ScreenTitleBar
import app.ui.components.WatchScrollBar
import app.ui.components.pressable
import app.ui.scrollbar.ScrollBarStyle
import app.ui.theme.AppColors
import app.ui.theme.AppShapes
import app.ui.theme.AppTextSizes
import com.brinorex.wxkids.data.model.AppSettings
import com.brinorex.wxkids.data.model.ChatMemberItem
import com.brinorex.wxkids.data.model.ChatMessage
import java.util.concurrent.atomic.AtomicBoolean

@Composable
fun EmojiSelectionPad(modifier: Modifier, onEmojiClick: (String) -> Unit) {
    val context = LocalContext.current
    // The block calls EmojiRepository.load for its side effect and then returns the repository's
    // emojis property, so the two statements must stay in this order. Because remember is keyed on
    // context, the load runs again only when the context instance changes.
    val emojis = remember(context) { EmojiRepository.load(context); EmojiRepository.emojis }
    // The emoji list is handed to EmojiPadContent inside BoxWithConstraints, which gives that
    // content the size constraints the caller set through the modifier.
    BoxWithConstraints(modifier = modifier) {
        EmojiPadContent(
            emojis = emojis,
            onEmojiClick = onEmojiClick
        )
    }
}

/** @ 成员选择面板：顶部为标题与"取消"，下方为可滚动的成员列表 */
@Composable
fun MentionSelectionPad(
    members: List<ChatMemberItem>,
    onMemberClick: (ChatMemberItem) -> Unit,
    onCancel: () -> Unit,
    modifier: Modifier
) {
    // The list state starts with item 0 at the center, so the first member is in view when the pad
    // opens.
    val scroll = rememberScalingLazyListState(initialCenterItemIndex = 0)

    Column(modifier = modifier, verticalArrangement = Arrangement.Top) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 2.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text("选择要 @ 的群成员", color = AppColors.headerText, fontSize = AppTextSizes.small, maxLines = 1)
            // The weighted spacer takes the leftover row width and pushes the cancel button to the
            // right edge after the one-line title.
            Spacer(Modifier.weight(1f))
            // The cancel button only calls onCancel; the caller decides what closing the pad
            // means.
            Box(
                modifier = Modifier
                    .clip(AppShapes.button)
                    .background(AppColors.chip)
                    .pressable(onClick = onCancel)
                    .padding(horizontal = 10.dp, vertical = 4.dp)
            ) {
                Text(
                    "取消",
                    color = AppColors.chipText,
                    fontSize = AppTextSizes.small,
                    fontWeight = FontWeight.Medium,
                    maxLines = 1
                )
            }
        }
        ScalingLazyAppPad(
            listState = scroll,
            contentPadding = PaddingValues(start = 2.dp, top = 2.dp, end = 2.dp, bottom = 0.dp),
            itemSpacing = 2.dp,
            autoCentering = false
        ) {
            // Each member becomes one full-width chip whose title is cut to a single line with an
            // ellipsis. A click passes the whole member to the caller, which does the selection
            // bookkeeping.
            items(members) { member ->
                Chip(
                    label = { Text(member.title, maxLines = 1, overflow = TextOverflow.Ellipsis) },
                    onClick = { onMemberClick(member) },
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }
}

@Composable
fun EmojiPadCell(
    path: String,
    description: String,
    onClick: () -> Unit,
    modifier: Modifier
) {
    val context = LocalContext.current
    // The bitmap is reloaded only when path changes; remember has no context key, so a new context
    // alone does not trigger a reload.
    val bitmap = remember(path) { EmojiRepository.loadBitmap(context, path) }
    Box(
        modifier = modifier
            .clip(AppShapes.cell)
            .background(AppColors.chip)
            .pressable(onClick = onClick)
            .padding(3.dp),
        contentAlignment = Alignment.Center
    ) {
        // A missing or recycled bitmap is not drawn, because drawing a recycled Android Bitmap
        // fails. The cell then shows the placeholder glyph instead.
        if (bitmap != null && !bitmap.isRecycled) {
            Image(
                bitmap = bitmap.asImageBitmap(),
                contentDescription = description,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit
            )
        } else {
            // The placeholder keeps the cell clickable while its image is unavailable.
            Text("…", color = AppColors.muted, fontSize = AppTextSizes.small)
        }
    }
}

/** 关闭表情面板，把光标移到文本末尾并重新请求焦点 */
fun resetInput(requester: FocusRequester, emojiPadVisible: MutableState<Boolean>, value: MutableState<TextFieldValue>) {
    // This clears only the emoji pad flag; callers that also show the mention pad must clear their
    // own flag first.
    emojiPadVisible.value = false
    // The caret collapses to the end of the text. For the text "hi", the selection becomes
    // TextRange(2, 2).
    value.value = value.value.copy(selection = TextRange(value.value.text.length))
    // Anything requestFocus throws is swallowed, for example when the requester is not attached to
    // a composed field, so the pad still closes.
    try {
        requester.requestFocus()
    } catch (_: Throwable) {}
}

/** 发送去掉首尾空白后的文本；有已选的 @ 成员且提供了 onMentionSend 时带上成员一起发送 */
fun sendMessage(
    text: String,
    sendSubmitted: AtomicBoolean,
    selectedMentions: SnapshotStateList<String>,
    onMentionSend: ((String, List<String>) -> Unit)?,
    onSend: (String) -> Unit,
    onBack: () -> Unit,
    requester: FocusRequester,
    value: MutableState<TextFieldValue>
) {
    // Leading and trailing whitespace is removed, so "  hi " is sent as "hi".
    val normalizedText = text.trim()
    // Whitespace-only text returns here, before the latch is touched, so a later real send is
    // still possible.
    if (normalizedText.isEmpty()) return
    // The latch lets only one send through at a time. A second tap while it is true does nothing,
    // and with auto-back it stays true, so taps made during exit are ignored.
    if (!sendSubmitted.compareAndSet(false, true)) return
    // The mentions are copied before the list is cleared below; otherwise the callback would
    // receive an empty list.
    val mentions = selectedMentions.toList()
    // The field is cleared before either callback runs, so recomposition shows an empty input even
    // if the callback takes a while.
    value.value = TextFieldValue("")
    selectedMentions.clear()
    // Mentions go out only through onMentionSend. If that callback is null, the text is sent by
    // onSend alone and the selected usernames are not passed on.
    if (mentions.isNotEmpty() && onMentionSend != null) {
        onMentionSend(normalizedText, mentions)
    } else {
        onSend(normalizedText)
    }
    // With auto-back on, the screen is left and the latch stays set. Otherwise the latch is
    // reopened and focus returns to the field for the next message.
    if (AppSettings.autoBackAfterSend) {
        onBack()
    } else {
        sendSubmitted.set(false)
        try {
            requester.requestFocus()
        } catch (_: Throwable) {}
    }
}

/**
 * sendTitle's default depends on whether quotedMessage is null. The emoji button follows
 * showEmojiPicker, the image button appears only when onPickImage is given, and the mention button
 * needs both onMentionSend and a non-empty mentionMembers.
 */
@Composable
fun TextInputScreen(
    onSend: (String) -> Unit,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    quotedMessage: ChatMessage? = null,
    quotePreview: String = "",
    sendTitle: String = if (quotedMessage != null) "引用回复" else "回复",
    placeholder: String = "输入文字消息...",
    showEmojiPicker: Boolean = true,
    onPickImage: (() -> Unit)? = null,
    sendButtonText: String = "发送",
    mentionMembers: List<ChatMemberItem> = emptyList(),
    onMentionSend: ((String, List<String>) -> Unit)? = null
) {
    // TextFieldValue carries both the text and the selection. text is read from it on each
    // recomposition and feeds rendering, enablement and sending.
    val value = remember { mutableStateOf(TextFieldValue("")) }
    val text = value.value.text
    val requester = remember { FocusRequester() }
    val keyboard = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    val context = LocalContext.current
    val showEmojiPad = remember { mutableStateOf(false) }
    val showMentionPad = remember { mutableStateOf(false) }
    // The selected usernames stay in insertion order; duplicates are filtered where members are
    // added, not here.
    val selectedMentions = remember { mutableStateListOf<String>() }
    val focused = remember { mutableStateOf(false) }
    // 文本里有可渲染的表情时，键盘收起后用渲染后的文字覆盖输入框
    val hasRichContent = remember(text) {
        // Empty text skips both repository lookups. Otherwise the result is true if search returns
        // any hit or matches reports a match, and it is recomputed only when text changes.
        text.isNotEmpty() && (
            EmojiRepository.search(context, text).isNotEmpty() ||
                MentionRepository.matches(context, text)
            )
    }
    val density = LocalDensity.current
    // A bottom IME inset greater than zero counts as the keyboard being shown. Any failure while
    // reading it counts as hidden.
    val imeVisible = runCatching { WindowInsets.ime.getBottom(density) > 0 }.getOrDefault(false)
    // Rich text with the keyboard hidden shows the overlay; with the keyboard up, the plain field
    // is shown so the user edits real characters.
    val showRenderedText = hasRichContent && !imeVisible
    // The send latch is remembered, so it keeps its value across recompositions and is shared by
    // both send buttons.
    val sendSubmitted = remember { AtomicBoolean(false) }

    // With a Unit key, focus is requested once, when the screen first enters composition.
    LaunchedEffect(Unit) {
        requester.requestFocus()
    }

    // 返回键先关闭面板，没有面板时才退出
    val handleBack: () -> Unit = remember(onBack) {
        {
            // The lambda reads state holders rather than values, so remembering it on onBack alone
            // still sees current pad flags. The mention branch clears its own flag and then lets
            // resetInput clear the emoji flag and refocus.
            if (showMentionPad.value) {
                showMentionPad.value = false
                resetInput(requester, showEmojiPad, value)
            } else if (showEmojiPad.value) {
                resetInput(requester, showEmojiPad, value)
            } else {
                onBack()
            }
        }
    }
    // This registers the pad-aware back handling for the system back gesture.
    BackHandler(onBack = handleBack)

    // The column scrolls only when no pad is open. The pads use weight(1f), which needs the
    // bounded height that a non-scrolling column keeps.
    val scrollable = !showEmojiPad.value && !showMentionPad.value
    val inputScroll = rememberScrollState()
    // The window position of the root is recorded on every layout pass and handed to the
    // scrollbar.
    val rootOffset = remember { mutableStateOf(Offset.Zero) }
    val displayMetrics = LocalContext.current.resources.displayMetrics
    val widthPixels = displayMetrics.widthPixels
    val heightPixels = displayMetrics.heightPixels
    // The size is rebuilt only when the pixel dimensions change, so the scrollbar receives a
    // stable object otherwise.
    val screenSize = remember(widthPixels, heightPixels) {
        Size(displayMetrics.widthPixels.toFloat(), displayMetrics.heightPixels.toFloat())
    }

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(AppColors.screenBackground)
            .onGloballyPositioned { rootOffset.value = it.positionInWindow() }
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .then(
                    if (scrollable) {
                        // One scroll modifier instance is shared by the column and
                        // RotaryScrollHandler, so rotary input moves the same inputScroll state
                        // the scrollbar reads.
                        val scrollModifier = Modifier.verticalScroll(inputScroll)
                        RotaryScrollHandler(scrollModifier, inputScroll)
                        scrollModifier
                    } else {
                        // When a pad is open, no scroll modifier is applied and the rotary handler
                        // is not composed.
                        Modifier
                    }
                )
                .padding(horizontal = 10.dp)
                .padding(top = 6.dp, bottom = 6.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The title bar's back action calls onBack directly, so it exits even while a pad is
            // open, unlike the system back handler.
            ScreenTitleBar(title = sendTitle, onBack = onBack)

            // The quote card appears only when a message is quoted.
            if (quotedMessage != null) {
                Spacer(Modifier.height(2.dp))
                Box(
                    modifier = Modifier
                        .fillMaxWidth(0.96f)
                        .clip(AppShapes.card)
                        .background(AppColors.quoteBackground)
                        .padding(horizontal = 10.dp, vertical = 5.dp)
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Box(
                            Modifier
                                .width(2.dp)
                                .height(22.dp)
                                .clip(CircleShape)
                                .background(AppColors.accent)
                        )
                        Spacer(Modifier.width(7.dp))
                        Column(Modifier.weight(1f)) {
                            // The header falls back to a generic word when quotePreview is blank.
                            AppText(
                                text = "引用 " + (if (quotePreview.isBlank()) "消息" else quotePreview),
                                color = AppColors.accent,
                                fontSize = AppTextSizes.label,
                                lineHeight = AppTextSizes.compactLineHeight,
                                fontWeight = FontWeight.Bold,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis
                            )
                            // The second line is the type-based summary from describeMessage.
                            AppText(
                                text = describeMessage(quotedMessage),
                                color = AppColors.quoteText,
                                fontSize = AppTextSizes.label,
                                lineHeight = AppTextSizes.compactLineHeight,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis
                            )
                        }
                    }
                }
            }

            // While the emoji pad is open, the input box shrinks from 44 to 36 dp to leave room
            // for the pad.
            Spacer(Modifier.height(4.dp))
            // --- 输入框 ---
            Box(
                modifier = Modifier
                    .fillMaxWidth(0.96f)
                    .height(if (showEmojiPad.value) 36.dp else 44.dp)
                    .clip(AppShapes.card)
                    .background(AppColors.inputBackground)
                    .padding(horizontal = 11.dp, vertical = 7.dp)
            ) {
                // The placeholder is drawn under the field and only while the text is empty.
                if (text.isEmpty()) {
                    Text(
                        placeholder,
                        color = AppColors.hint,
                        fontSize = AppTextSizes.input,
                        lineHeight = AppTextSizes.inputLineHeight
                    )
                }
                // This holds the overlay's latest text layout, which the cursor drawing below
                // reads.
                val textLayout = remember { mutableStateOf<TextLayoutResult?>(null) }
                // The overlay draws the same text in white with the same size, line height and
                // three-line limit as the field, so the two line up.
                if (showRenderedText) {
                    AppText(
                        text = text,
                        color = Color.White,
                        fontSize = AppTextSizes.input,
                        lineHeight = AppTextSizes.inputLineHeight,
                        modifier = Modifier.fillMaxWidth(),
                        maxLines = 3,
                        overflow = TextOverflow.Ellipsis,
                        onTextLayout = { textLayout.value = it }
                    )
                }
                // The field is always composed and keeps focus and input. While the overlay shows,
                // its text and cursor are transparent, so only the overlay is visible.
                BasicTextField(
                    value = value.value,
                    onValueChange = { value.value = it },
                    modifier = Modifier
                        .fillMaxSize()
                        .focusRequester(requester)
                        .onFocusChanged { focused.value = it.isFocused },
                    textStyle = TextStyle(
                        color = if (showRenderedText) Color.Transparent else Color.White,
                        fontSize = AppTextSizes.input,
                        fontWeight = FontWeight.Normal,
                        lineHeight = AppTextSizes.inputLineHeight
                    ),
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.None),
                    maxLines = 3,
                    cursorBrush = if (showRenderedText) SolidColor(Color.Transparent) else SolidColor(AppColors.accent)
                )
                // The custom caret is drawn only while the overlay shows and the field is focused,
                // because the field's own cursor is transparent then.
                if (showRenderedText && focused.value) {
                    val layout = textLayout.value
                    if (layout != null && layout.lineCount > 0) {
                        // 输入框文字透明时，在渲染文字末尾画出光标
                        Canvas(Modifier.fillMaxSize()) {
                            // The caret is placed after the last character of the laid-out text,
                            // whatever the real selection is.
                            val cursor = layout.getCursorRect(layout.layoutInput.text.length)
                            drawLine(AppColors.accent, cursor.topCenter, cursor.bottomCenter)
                        }
                    }
                }
            }

            Spacer(Modifier.height(4.dp))

            // The summary of pending mentions shows only while neither pad is open.
            if (selectedMentions.isNotEmpty() && !showMentionPad.value && !showEmojiPad.value) {
                // Usernames are turned into titles through mentionMembers. A username with no
                // matching member is left out of this line but is still sent.
                val titles = selectedMentions.mapNotNull { username ->
                    mentionMembers.firstOrNull { it.username == username }?.title
                }
                if (titles.isNotEmpty()) {
                    Text(
                        text = "将 @" + titles.joinToString("、"),
                        modifier = Modifier.fillMaxWidth(0.96f).padding(bottom = 2.dp),
                        color = AppColors.accent,
                        fontSize = AppTextSizes.label,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }

            // --- 发送按钮 / 表情面板 / @成员面板 ---
            if (!showEmojiPad.value && !showMentionPad.value) {
                // Each pad or picker button first hides the keyboard and clears focus, so the IME
                // does not cover what opens next.
                if (onPickImage != null) {
                    IconActionButton(
                        text = "发送图片",
                        onClick = {
                            keyboard?.hide()
                            focusManager.clearFocus()
                            onPickImage()
                        },
                        modifier = Modifier.fillMaxWidth(0.96f),
                        icon = { PictureIcon() },
                        trailing = { ChevronIcon() }
                    )
                    Spacer(Modifier.height(2.dp))
                }

                if (showEmojiPicker) {
                    IconActionButton(
                        text = "插入表情",
                        onClick = {
                            keyboard?.hide()
                            focusManager.clearFocus()
                            showEmojiPad.value = true
                        },
                        modifier = Modifier.fillMaxWidth(0.96f),
                        icon = { EmojiIcon() },
                        trailing = { ChevronIcon() }
                    )
                    Spacer(Modifier.height(2.dp))
                }

                // The mention button needs both a mention callback and at least one member,
                // because the pad is useless without either.
                if (onMentionSend != null && mentionMembers.isNotEmpty()) {
                    IconActionButton(
                        text = "提到群友",
                        onClick = {
                            keyboard?.hide()
                            focusManager.clearFocus()
                            showMentionPad.value = true
                        },
                        modifier = Modifier.fillMaxWidth(0.96f),
                        icon = { MentionIcon() },
                        trailing = { ChevronIcon() }
                    )
                    Spacer(Modifier.height(2.dp))
                }

                // The button is enabled only for non-blank text; sendMessage trims the text again
                // and checks emptiness itself.
                PrimaryActionButton(
                    text = sendButtonText,
                    onClick = { sendMessage(text, sendSubmitted, selectedMentions, onMentionSend, onSend, onBack, requester, value) },
                    modifier = Modifier.fillMaxWidth(0.96f),
                    enabled = !text.isBlank()
                )

                Spacer(Modifier.height(6.dp))
            } else if (!showMentionPad.value) {
                // An emoji is appended to the end of the text whatever the selection is, and the
                // caret then moves to the end. For example, "ab" plus a two-character emoji string
                // gives a caret at 4.
                EmojiSelectionPad(
                    modifier = Modifier.fillMaxWidth(0.96f).weight(1f),
                    onEmojiClick = { emoji ->
                        val newText = value.value.text + emoji
                        value.value = TextFieldValue(newText, TextRange(newText.length))
                    }
                )
                Spacer(Modifier.height(3.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(0.96f),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The keyboard button closes the emoji pad, moves the caret to the end and
                    // refocuses the field.
                    Box(
                        modifier = Modifier
                            .clip(AppShapes.button)
                            .background(AppColors.button)
                            .pressable(onClick = { resetInput(requester, showEmojiPad, value) })
                            .padding(horizontal = 14.dp, vertical = 6.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            KeyboardIcon(modifier = Modifier.size(12.dp), tint = AppColors.accent)
                            Spacer(Modifier.width(4.dp))
                            Text(
                                "键盘",
                                color = Color.White,
                                fontSize = AppTextSizes.label,
                                fontWeight = FontWeight.Medium,
                                maxLines = 1
                            )
                        }
                    }
                    Spacer(Modifier.width(10.dp))
                    // This pad's send button stays pressable when the text is blank but does
                    // nothing; its color and the check inside the click both follow canSend.
                    val canSend = !text.isBlank()
                    Box(
                        modifier = Modifier
                            .clip(AppShapes.button)
                            .background(if (canSend) AppColors.accent else AppColors.button)
                            .pressable(onClick = {
                                if (canSend) {
                                    sendMessage(text, sendSubmitted, selectedMentions, onMentionSend, onSend, onBack, requester, value)
                                }
                            })
                            .padding(horizontal = 22.dp, vertical = 6.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            "发送",
                            color = if (canSend) AppColors.onAccent else AppColors.hint,
                            fontSize = AppTextSizes.label,
                            fontWeight = FontWeight.Bold,
                            maxLines = 1
                        )
                    }
                }
            } else {
                // The mention pad is reached only when showMentionPad is set; the emoji pad branch
                // above takes precedence when both flags are true.
                MentionSelectionPad(
                    members = mentionMembers,
                    onMemberClick = { member ->
                        if (!selectedMentions.contains(member.username)) {
                            selectedMentions.add(member.username)
                        }
                        showMentionPad.value = false
                        resetInput(requester, showEmojiPad, value)
                    },
                    onCancel = {
                        showMentionPad.value = false
                        resetInput(requester, showEmojiPad, value)
                    },
                    modifier = Modifier.fillMaxWidth(0.96f).weight(1f)
                )
            }
        }

        // The overlay scrollbar is shown only while the column actually scrolls.
        if (scrollable) {
            WatchScrollBar(
                scrollState = inputScroll,
                reverseDirection = false,
                style = ScrollBarStyle.Overlay,
                rootOffset = rootOffset.value,
                screenSize = screenSize,
                modifier = Modifier.fillMaxSize()
            )
        }
    }
}

/** 引用消息的摘要文字 */
fun describeMessage(message: ChatMessage): String {
    // Known msgType codes map to fixed bracketed labels, and codes 10000 and 10002 give an empty
    // summary. Any other type uses the message content, or a generic label when the content is
    // blank.
    return when (message.msgType) {
        3 -> "[图片]"
        34 -> "[语音]"
        43, 62 -> "[视频]"
        47 -> "[表情]"
        50 -> "[通话]"
        10000, 10002 -> ""
        else -> message.content.ifBlank { "[消息]" }
    }
}

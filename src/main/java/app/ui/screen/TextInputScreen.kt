/*
 * Builds a small reply screen in Compose with a text field, an optional quote strip, buttons that
 * open an emoji grid or a group-member picker, and a send button. TextInputScreen owns all the
 * state: the TextFieldValue, which pad is open, the chosen usernames and a send guard. It passes
 * callbacks into EmojiSelectionPad and MentionSelectionPad, which only report a choice back. Emoji
 * picks are appended to the text, and member picks add a username that doSend routes to onMention
 * instead of onSend. When recognised emoji are present and the keyboard is hidden, the field's own
 * glyphs and cursor go transparent, and an EmojiText overlay with a hand-drawn cursor stands in
 * for them.
 */
package app.ui.screen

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
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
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
import androidx.wear.compose.material.Text
import app.ui.theme.AppColors
import app.ui.theme.AppShapes
import app.ui.theme.AppTextSizes
import app.ui.components.EmojiText
import app.ui.components.PageHeader
import app.ui.components.PillButton
import app.ui.components.PrimaryButton
import app.ui.components.VectorIcons
import app.ui.components.WatchScalingColumn
import app.voice2.EmojiRegistry
import app.voice2.IosEmoji
import com.brinorex.wxkids.data.model.AppSettings
import com.brinorex.wxkids.data.model.ChatMemberItem
import com.brinorex.wxkids.data.model.ChatMessage
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 表情选择面板。
 */
@Composable
fun EmojiSelectionPad(modifier: Modifier, onSelect: (String) -> Unit) {
    val context = LocalContext.current
    // Keyed on context, so ensureLoaded runs before the list is read and the pair runs again only
    // when the context changes, not on every recomposition.
    val emojis = remember(context) {
        EmojiRegistry.ensureLoaded(context)
        EmojiRegistry.emojis
    }
    BoxWithConstraints(modifier) {
        // 按可用宽度铺满方格
        val cellSize = maxWidth / 5
        // Adaptive fits as many columns of at least cellSize as the width allows, normally five
        // since cellSize is a fifth of maxWidth, and each cell is also fixed to that size.
        LazyVerticalGrid(columns = GridCells.Adaptive(cellSize)) {
            // The same emoji string is the registry key for the bitmap, the content description
            // and the value passed to onSelect.
            items(emojis) { emoji ->
                EmojiPadCell(emoji, emoji, { onSelect(emoji) }, Modifier.size(cellSize))
            }
        }
    }
}

/** @ 群成员选择面板。 */
@Composable
fun MentionSelectionPad(
    contacts: List<ChatMemberItem>,
    onSelect: (String) -> Unit,
    onCancel: () -> Unit,
    modifier: Modifier,
) {
    // The list starts at the first member each time the pad is opened, because the state is
    // created inside this composable.
    val listState = rememberScalingLazyListState(initialCenterItemIndex = 0)
    Column(modifier = modifier, verticalArrangement = Arrangement.Top) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 4.dp, vertical = 2.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text("选择要 @ 的群成员", color = AppColors.onSecondary, fontSize = AppTextSizes.caption, maxLines = 1)
            // The weighted spacer takes the leftover width so the cancel pill sits at the right
            // end of the header row.
            Spacer(Modifier.weight(1f))
            Box(
                modifier = VectorIcons.pressScaleClickable(
                    Modifier
                        .clip(AppShapes.pillShape)
                        .background(AppColors.buttonBackground),
                    onClick = onCancel,
                )
                    .padding(horizontal = 10.dp, vertical = 4.dp),
            ) {
                Text(
                    "取消",
                    color = AppColors.secondaryText,
                    fontSize = AppTextSizes.caption,
                    fontWeight = FontWeight.Medium,
                    maxLines = 1,
                )
            }
        }
        // The member list is the second child of the column and fills whatever space the modifier
        // gives below the header row.
        WatchScalingColumn(
            state = listState,
            contentPadding = PaddingValues(start = 2.dp, end = 2.dp, top = 2.dp, bottom = 0.dp),
            itemSpacing = 2.dp,
            autoCentering = null,
        ) {
            // Only the title is shown, but onSelect receives the username, and the caller is
            // responsible for ignoring duplicates.
            items(contacts) { contact ->
                val title = contact.title
                Row(
                    modifier = VectorIcons.pressScaleClickable(
                        Modifier
                            .fillMaxWidth()
                            .clip(AppShapes.cornerShapeSmall)
                            .background(AppColors.quoteBackground),
                        onClick = { onSelect(contact.username) },
                    )
                        .padding(horizontal = 9.dp, vertical = 6.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = title,
                        color = AppColors.primary,
                        fontSize = AppTextSizes.caption,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier.weight(1f),
                    )
                }
            }
        }
    }
}

/**
 * 回复页主体：
 *  - 标题行（返回 + 标题）
 *  - 可选原消息引用条（quotedMessage 非空时）
 *  - 输入框
 *  - 可选的"插入表情"按钮 → emoji 面板（showEmoji=false 不显示）
 *  - 可选的"发送图片"按钮 → onPickImage（非 null 时显示）
 *  - 可选的"提到群友"按钮 → 选中群友后记下其 username
 *  - "发送"按钮（文本去空格非空才可点）
 * 父页面自己负责真正的发送逻辑：没有 @ 群友时 onSend(text) 回调，
 * 有 @ 群友且给了 onMention 时改为 onMention(text, usernames)；
 * onBack() 在返回键/返回按钮时回调。
 */
@Composable
fun TextInputScreen(
    onSend: (String) -> Unit,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    /** 当前要回复的原消息，用来画引用条。 */
    quotedMessage: ChatMessage? = null,
    /** 引用条上的发言人昵称，为空时显示「消息」。 */
    quotedAuthorName: String = "",
    title: String = if (quotedMessage != null) "引用回复" else "回复",
    hint: String = "输入文字消息...",
    showEmoji: Boolean = true,
    /** 非 null 时底部显示「发送图片」按钮，点了调回去。 */
    onPickImage: (() -> Unit)? = null,
    /** 自定义「发送」按钮文案。 */
    sendLabel: String = "发送",
    /** 群成员列表；与 onMention 同时给出时显示「提到群友」按钮。 */
    contacts: List<ChatMemberItem> = emptyList(),
    /** 发送时若 @ 了群友，带上文本和被 @ 的 username 列表回调。 */
    onMention: ((text: String, mentionedUsernames: List<String>) -> Unit)? = null,
) {
    // Holding a TextFieldValue rather than a String lets emoji insertion and pad closing move the
    // selection to the end of the text.
    var textField by remember { mutableStateOf(TextFieldValue("")) }
    val text = textField.text
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    val context = LocalContext.current
    // 是否展开表情面板
    var showEmojiPad by remember { mutableStateOf(false) }
    // When both pad flags are true the mention pad wins, because the layout below tests
    // showMentionPad before it shows the emoji pad.
    var showMentionPad by remember { mutableStateOf(false) }
    var isFocused by remember { mutableStateOf(false) }
    // 已选中要 @ 的群成员 username
    val mentionedUsernames = remember { mutableStateListOf<String>() }
    // 防止重复发送
    val sent = remember { AtomicBoolean(false) }

    // 输入里含有需要按图片渲染的表情时，在键盘收起后改用 EmojiText 显示
    val hasOutputContent = remember(text) {
        // Recomputed only when the text changes, and true when either the registry splits out at
        // least one emoji or IosEmoji reports one, so plain text never triggers the overlay.
        text.isNotEmpty() && (EmojiRegistry.splitEmoji(context, text).isNotEmpty() || IosEmoji.hasEmoji(context, text))
    }
    val density = LocalDensity.current
    // A positive bottom inset for the IME means the keyboard is up, and if reading the inset fails
    // the keyboard is treated as hidden.
    val imeVisible = runCatching { WindowInsets.ime.getBottom(density) > 0 }.getOrDefault(false)
    // For example, "hi" plus a registry emoji gives false while the keyboard is showing, so the
    // raw field is visible, and true once it hides, so the EmojiText overlay takes over.
    val showEmojiPlaceholder = hasOutputContent && !imeVisible

    // 收起表情面板，光标移到末尾并把焦点放回输入框
    fun closeEmojiPad() {
        showEmojiPad = false
        // The cursor goes to the end of the text, e.g. "abc" gets TextRange(3), so typing after
        // the pad closes continues after any inserted emoji.
        textField = textField.copy(selection = TextRange(textField.text.length))
        // runCatching swallows a failed focus request, such as when the requester is not yet
        // attached to the field.
        runCatching { focusRequester.requestFocus() }
    }

    fun doSend() {
        // Uses the text read during the current composition, so leading and trailing whitespace is
        // dropped and an all-blank input ends up empty.
        val trimmed = text.trim().toString()
        // compareAndSet lets only one call through while sent is true, so a repeated tap cannot
        // fire the callback twice, and blank text never sets the flag.
        if (trimmed.isNotEmpty() && sent.compareAndSet(false, true)) {
            // The usernames are copied before clear(), because clear mutates the same state list
            // that the callbacks would otherwise see empty.
            val mentions = mentionedUsernames.toList()
            textField = TextFieldValue("")
            mentionedUsernames.clear()
            // If names were picked but onMention is null, the text still goes out through onSend
            // and the picked usernames are discarded.
            if (mentions.isNotEmpty() && onMention != null) {
                onMention(trimmed, mentions)
            } else {
                onSend(trimmed)
            }
            // With auto-back the guard stays set while the screen leaves, and otherwise it is
            // reset and focus returns to the field for the next message.
            if (AppSettings.autoBackAfterSend) {
                onBack()
            } else {
                sent.set(false)
                runCatching { focusRequester.requestFocus() }
            }
        }
    }

    // 进入页面时焦点到输入框，直接弹键盘。
    LaunchedEffect(Unit) {
        // Keyed on Unit, so the focus request runs once when the screen enters composition and not
        // on later recompositions.
        runCatching { focusRequester.requestFocus() }
    }

    // 返回键：先关闭打开的面板，否则退出页面
    BackHandler {
        when {
            // Closing the mention pad also calls closeEmojiPad, which clears the emoji flag, moves
            // the cursor to the end and refocuses the field.
            showMentionPad -> {
                showMentionPad = false
                closeEmojiPad()
            }
            showEmojiPad -> closeEmojiPad()
            else -> onBack()
        }
    }

    // The same flag drives the overlay, the transparent text colour and the transparent cursor
    // brush, so the three always switch together.
    val highlightField = showEmojiPlaceholder

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(AppColors.screenBackground),
    ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 10.dp, vertical = 6.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The header's back button calls onBack directly, unlike the system back key,
                // which closes an open pad first.
                PageHeader(title = title, onBack = onBack)

                // ── 引用条 ──
                if (quotedMessage != null) {
                    Spacer(Modifier.height(2.dp))
                    // The preview comes from describeQuoteText, so media types show a bracketed
                    // label and text messages show their content.
                    val quoteText = describeQuoteText(quotedMessage)
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(0.96f)
                            .clip(AppShapes.cornerShapeSmall)
                            .background(AppColors.quoteBackground)
                            .padding(horizontal = 10.dp, vertical = 5.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Box(
                            modifier = Modifier
                                .size(width = 2.dp, height = 22.dp)
                                .clip(CircleShape)
                                .background(AppColors.primary),
                        )
                        Spacer(Modifier.width(7.dp))
                        Column(Modifier.weight(1f)) {
                            // Falls back to the "消息" label when the author name is blank, e.g. an
                            // empty or all-space name shows "引用 消息".
                            EmojiText(
                                text = "引用" + " " + quotedAuthorName.ifBlank { "消息" },
                                color = AppColors.primary,
                                fontSize = AppTextSizes.label,
                                lineHeight = AppTextSizes.compactLineHeight,
                                fontWeight = FontWeight.Bold,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                            )
                            EmojiText(
                                text = quoteText,
                                color = AppColors.background,
                                fontSize = AppTextSizes.label,
                                lineHeight = AppTextSizes.compactLineHeight,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                            )
                        }
                    }
                }

                Spacer(Modifier.height(4.dp))

                // ── 输入行 ──
                Box(
                    modifier = Modifier
                        .fillMaxWidth(0.96f)
                        .height(if (showEmojiPad) 36.dp else 44.dp)
                        .clip(AppShapes.cornerShapeSmall)
                        .background(AppColors.surfaceVariant)
                        .padding(horizontal = 11.dp, vertical = 7.dp),
                ) {
                    // The hint is drawn under the field only when the text is empty, and it
                    // disappears as soon as any character, even a space, is entered.
                    if (text.isEmpty()) {
                        Text(
                            text = hint,
                            color = AppColors.onSurfaceMuted,
                            fontSize = AppTextSizes.input,
                            lineHeight = AppTextSizes.inputLineHeight,
                        )
                    }
                    // Holds the overlay's latest layout so the cursor canvas below can place a
                    // caret on the text as the overlay actually drew it.
                    var textLayout by remember { mutableStateOf<TextLayoutResult?>(null) }
                    // The overlay is composed before the field, so it sits underneath, while the
                    // transparent field above still receives taps and keyboard input.
                    if (highlightField) {
                        EmojiText(
                            text = text,
                            color = Color.White,
                            fontSize = AppTextSizes.input,
                            lineHeight = AppTextSizes.inputLineHeight,
                            modifier = Modifier.fillMaxWidth(),
                            maxLines = 3,
                            overflow = TextOverflow.Ellipsis,
                            onTextLayout = { textLayout = it },
                        )
                    }
                    // The field fills the box and is the only editable element, and the focus
                    // listener feeds isFocused, which decides whether the substitute cursor is
                    // drawn.
                    BasicTextField(
                        value = textField,
                        onValueChange = { textField = it },
                        modifier = Modifier
                            .fillMaxSize()
                            .focusRequester(focusRequester)
                            .onFocusChanged { isFocused = it.isFocused },
                        textStyle = TextStyle(
                            color = if (highlightField) Color.Transparent else Color.White,
                            fontSize = AppTextSizes.input,
                            fontWeight = FontWeight.Normal,
                            lineHeight = AppTextSizes.inputLineHeight,
                        ),
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.None),
                        maxLines = 3,
                        cursorBrush = SolidColor(if (highlightField) Color.Transparent else AppColors.primary),
                    )
                    // 透明输入框看不到光标时，在表情文本末尾补画一个
                    if (highlightField && isFocused) {
                        // The layout is null until the overlay has been laid out once, so no
                        // cursor is drawn on the first frame after the overlay appears.
                        val layout = textLayout
                        if (layout != null && layout.lineCount > 0) {
                            Canvas(Modifier.fillMaxSize()) {
                                // The caret is always placed after the last character of the
                                // overlay text, e.g. offset 4 for a four-character string,
                                // wherever the real selection is.
                                val cursor = layout.getCursorRect(layout.layoutInput.text.length)
                                drawLine(AppColors.primary, cursor.topCenter, cursor.bottomCenter, strokeWidth = 2f)
                            }
                        }
                    }
                }

                Spacer(Modifier.height(4.dp))

                // ── 已 @ 的群成员提示行 ──
                if (mentionedUsernames.isNotEmpty() && !showMentionPad && !showEmojiPad) {
                    // Usernames with no matching contact are skipped, and if none match, the hint
                    // row is not shown at all.
                    val mentionedTitles = mentionedUsernames.mapNotNull { username ->
                        contacts.firstOrNull { it.username == username }?.title
                    }
                    if (mentionedTitles.isNotEmpty()) {
                        Text(
                            text = "将 @" + mentionedTitles.joinToString("、"),
                            modifier = Modifier
                                .fillMaxWidth(0.96f)
                                .padding(bottom = 2.dp),
                            color = AppColors.primary,
                            fontSize = AppTextSizes.label,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    }
                }

                // Exactly one of three areas is shown: the action buttons when no pad is open, the
                // emoji pad when only it is open, or the mention pad otherwise.
                if (!showEmojiPad && !showMentionPad) {
                    if (onPickImage != null) {
                        PillButton(
                            "发送图片",
                            {
                                // The keyboard is hidden and focus cleared before the callback, so
                                // the IME inset drops to zero and the emoji overlay can take over
                                // while the picker is away.
                                keyboardController?.hide()
                                focusManager.clearFocus()
                                onPickImage()
                            },
                            Modifier.fillMaxWidth(0.96f),
                            icon = { VectorIcons.galleryVectorIcon(AppColors.primary, Modifier.size(14.dp)) },
                            trailing = { VectorIcons.chevronRightVectorIcon(AppColors.onSurfaceMuted, Modifier.size(10.dp)) },
                        )
                        Spacer(Modifier.height(2.dp))
                    }
                    if (showEmoji) {
                        PillButton(
                            "插入表情",
                            {
                                keyboardController?.hide()
                                focusManager.clearFocus()
                                // Opening the emoji pad hides the keyboard first, and the input
                                // box shrinks from 44.dp to 36.dp while the pad is showing.
                                showEmojiPad = true
                            },
                            Modifier.fillMaxWidth(0.96f),
                            icon = { VectorIcons.faceVectorIcon(AppColors.primary, Modifier.size(14.dp)) },
                            trailing = { VectorIcons.chevronRightVectorIcon(AppColors.onSurfaceMuted, Modifier.size(10.dp)) },
                        )
                        Spacer(Modifier.height(2.dp))
                    }
                    // The mention button needs both a callback and at least one contact, and an
                    // empty member list hides it even when onMention is given.
                    if (onMention != null && contacts.isNotEmpty()) {
                        PillButton(
                            "提到群友",
                            {
                                keyboardController?.hide()
                                focusManager.clearFocus()
                                showMentionPad = true
                            },
                            Modifier.fillMaxWidth(0.96f),
                            icon = { VectorIcons.usersVectorIcon(AppColors.primary, Modifier.size(14.dp)) },
                            trailing = { VectorIcons.chevronRightVectorIcon(AppColors.onSurfaceMuted, Modifier.size(10.dp)) },
                        )
                        Spacer(Modifier.height(2.dp))
                    }
                    // Enabled only for non-blank text, which matches the trim check inside doSend,
                    // so a disabled button and a no-op send agree.
                    PrimaryButton(sendLabel, { doSend() }, Modifier.fillMaxWidth(0.96f), text.isNotBlank())
                } else if (!showMentionPad) {
                    EmojiSelectionPad(
                        Modifier
                            .fillMaxWidth(0.96f)
                            .weight(1f),
                        onSelect = { emoji ->
                            val newText = textField.text + emoji
                            textField = TextFieldValue(newText, TextRange(newText.length))
                        },
                    )
                    Spacer(Modifier.height(3.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth(0.96f),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The keyboard pill closes the pad through closeEmojiPad, so focus goes
                        // back to the field and the keyboard can come up again.
                        Box(
                            modifier = VectorIcons.pressScaleClickable(
                                Modifier
                                    .clip(AppShapes.pillShape)
                                    .background(AppColors.surfaceDim),
                                onClick = { closeEmojiPad() },
                            )
                                .padding(horizontal = 14.dp, vertical = 6.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                VectorIcons.keyboardVectorIcon(AppColors.primary, Modifier.size(12.dp))
                                Spacer(Modifier.width(4.dp))
                                Text(
                                    "键盘",
                                    color = Color.White,
                                    fontSize = AppTextSizes.label,
                                    fontWeight = FontWeight.Medium,
                                    maxLines = 1,
                                )
                            }
                        }
                        Spacer(Modifier.width(10.dp))
                        // canSend is checked again inside onClick because this pill is always
                        // clickable, and it only changes its colours when sending is not allowed.
                        val canSend = text.isNotBlank()
                        Box(
                            modifier = VectorIcons.pressScaleClickable(
                                Modifier
                                    .clip(AppShapes.pillShape)
                                    .background(if (canSend) AppColors.primary else AppColors.surfaceDim),
                                onClick = { if (canSend) doSend() },
                            )
                                .padding(horizontal = 22.dp, vertical = 6.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            Text(
                                "发送",
                                color = if (canSend) AppColors.onPrimary else AppColors.onSurfaceMuted,
                                fontSize = AppTextSizes.label,
                                fontWeight = FontWeight.Bold,
                                maxLines = 1,
                            )
                        }
                    }
                } else {
                    // Choosing a member or cancelling both close the pad, reset the cursor and
                    // refocus the field, and choosing adds the username only if it is not already
                    // listed.
                    MentionSelectionPad(
                        contacts,
                        onSelect = { username ->
                            if (username !in mentionedUsernames) {
                                mentionedUsernames.add(username)
                            }
                            showMentionPad = false
                            closeEmojiPad()
                        },
                        onCancel = {
                            showMentionPad = false
                            closeEmojiPad()
                        },
                        Modifier
                            .fillMaxWidth(0.96f)
                            .weight(1f),
                    )
                }
            }
    }
}

/** 表情面板中的单个格子：有位图时显示图片，否则显示省略号。 */
@Composable
fun EmojiPadCell(emoji: String, contentDescription: String, onClick: () -> Unit, modifier: Modifier) {
    val context = LocalContext.current
    // The bitmap is remembered per emoji string, so scrolling a cell back into view loads it again
    // only when that cell's composition was discarded.
    val bitmap = remember(emoji) { EmojiRegistry.loadBitmap(context, emoji) }
    Box(
        modifier = VectorIcons.pressScaleClickable(
            modifier
                .clip(AppShapes.cellShape)
                .background(AppColors.buttonBackground),
            onClick = onClick,
        )
            .padding(3.dp),
        contentAlignment = Alignment.Center,
    ) {
        // A missing or recycled bitmap cannot be drawn, so the cell falls back to an ellipsis but
        // stays clickable and still reports its emoji.
        if (bitmap != null && !bitmap.isRecycled) {
            Image(
                bitmap = bitmap.asImageBitmap(),
                contentDescription = contentDescription,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit,
            )
        } else {
            Text("…", color = AppColors.textMuted, fontSize = AppTextSizes.caption)
        }
    }
}

/** 根据消息类型生成引用预览文本（图片/语音/视频/表情/通话/其它）。 */
fun describeQuoteText(message: ChatMessage): String = when (message.msgType) {
    // Each listed msgType maps to a fixed bracketed label, and any other type falls through to the
    // message content.
    3 -> "[图片]"
    34 -> "[语音]"
    43, 62 -> "[视频]"
    47 -> "[表情]"
    50 -> "[通话]"
    // These two types give an empty string, so the second line of the quote strip stays blank. Any
    // other unlisted type with blank content shows "[消息]".
    10000, 10002 -> ""
    else -> message.content.ifBlank { "[消息]" }
}

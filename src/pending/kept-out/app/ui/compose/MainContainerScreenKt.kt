/*
 * Builds the main screen: a three-page swipe container whose pages come from MainPage, with
 * full-screen overlays for adding friends, contacts, account and settings, and an announcement
 * dialog on top. MainContainerScreen owns three pieces of state. selectedPage drives the pager and
 * the page indicator. openQuery chooses which overlay layer shows content. showAnnouncementDialog
 * gates the dialog. Pages open an overlay by setting openQuery through onOpenOverlay, and overlays
 * close by resetting it to null. Because openQuery holds a single value, at most one overlay's
 * content is composed at a time.
 */
package app.ui.compose

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Text
import com.brinorex.wxkids.data.model.AppSettings
import com.brinorex.wxkids.data.model.CURRENT_CHANGELOG
import com.brinorex.wxkids.data.model.ConversationItem
import com.brinorex.wxkids.data.model.FullSyncStatus
import com.brinorex.wxkids.data.model.UserInfo

/**
 * Several callbacks are only passed through. onAddFriend, onLogout and status go to
 * SettingsOverlay, and onLoad goes to AddFriendOverlay. blockSwipe is not used as a gesture flag
 * here; it only triggers the close-and-dismiss effect below.
 */
@Composable
fun MainContainerScreen(
        currentUser: UserInfo,
        conversations: List<ConversationItem>,
        contacts: List<ConversationItem>,
        onSelectChat: (String, String) -> Unit,
        onAddFriend: SettingsController,
        status: FullSyncStatus,
        onLogout: SyncController,
        enabled: Boolean,
        onDismissAnnouncement: (String) -> Unit,
        onOpenSettings: (String) -> Unit,
        onRefresh: () -> Unit,
        onSwitch: (String) -> Unit,
        onLoad: () -> Unit,
        showBanner: Boolean,
        onSync: () -> Unit,
        blockSwipe: Boolean,
        onDismiss: () -> Unit,
        onFooter: (String, String) -> Unit,
        showOverlay: Boolean,
        modifier: Modifier = Modifier
) {
    // rememberSaveable keeps the page index across activity recreation. pagerSwipe is told there
    // are 3 pages and reads and writes this index only through the lambdas passed to it.
    var selectedPage by rememberSaveable { mutableIntStateOf(0) }
    // Null means no overlay is open. Plain remember means an open overlay is lost on recreation,
    // while the page index is kept.
    var openQuery by remember { mutableStateOf<QueryType?>(null) }
    // Keyed on blockSwipe, so the effect runs on first composition and again on every change. It
    // acts only when the value is true, closing any overlay and then calling onDismiss.
    LaunchedEffect(blockSwipe) {
        if (blockSwipe) {
            openQuery = null
            onDismiss()
        }
    }
    // The initial value is read from AppSettings once, when this state is first remembered. Later
    // changes to the settings do not reopen the dialog while this composition lives.
    var showAnnouncementDialog by remember {
        mutableStateOf(
                AppSettings.shouldShowAnnouncement()
        )
    }
    val context = LocalContext.current
    // Conversations are split on whether the username contains "@chatroom", so each item lands in
    // exactly one of the two lists. Both lists are rebuilt on every recomposition.
    val chatList = conversations.filter { !it.username.contains("@chatroom") }
    val groupList = conversations.filter { it.username.contains("@chatroom") }

    // Declared as a local function so ContactsOverlay can receive it as the reference
    // ::closeOverlay.
    fun closeOverlay() {
        openQuery = null
    }
    // Three swipe-back registrations, each enabled by its own condition. With an overlay open, the
    // gesture closes it.
    handleSwipeBack(openQuery != null, onBack = { closeOverlay() })
    // When AppSettings.blockSwipeBack is set and no overlay is open, the registered handler does
    // nothing on back.
    handleSwipeBack(AppSettings.blockSwipeBack && openQuery == null, onBack = {})
    // While the announcement is showing, back hides it without saving anything to AppSettings.
    handleSwipeBack(showAnnouncementDialog, onBack = { showAnnouncementDialog = false })

    Box(
            modifier = Modifier.fillMaxSize().background(AppColors.background)
    ) {
        // The swipe modifier wraps the whole page area. It gets getter and setter lambdas rather
        // than the value itself, so the gesture code reads the current page at the time of the
        // swipe.
        Box(
                modifier =
                        Modifier.fillMaxSize()
                                .then(
                                        pagerSwipe(
                                                3,
                                                { selectedPage },
                                                { selectedPage = it }
                                        )
                                )
        ) {
            // Pages crossfade. The content lambda receives the page being shown rather than
            // selectedPage, so during a transition the outgoing and incoming pages each render
            // with their own index.
            AnimatedContent(
                    targetState = selectedPage,
                    modifier = Modifier.fillMaxSize(),
                    transitionSpec = { fadeIn() togetherWith fadeOut() },
                    label = "main_page",
            ) { page ->
                MainPage(
                        page = page,
                        currentUser = currentUser,
                        chatList = chatList,
                        groupList = groupList,
                        enabled = enabled,
                        showBanner = showBanner,
                        onSelectChat = onSelectChat,
                        onSwitch = onSwitch,
                        onDismissAnnouncement = onDismissAnnouncement,
                        onOpenSettings = onOpenSettings,
                        onRefresh = onRefresh,
                        onSync = onSync,
                        onOpenOverlay = { openQuery = it }
                )
            }
        }
        // The indicator's visibility follows the showOverlay parameter, not openQuery. It fades in
        // and out over 140 ms.
        AnimatedVisibility(
                visible = showOverlay,
                modifier = Modifier.align(Alignment.TopCenter),
                enter = fadeIn(tween(140)),
                exit = fadeOut(tween(140)),
        ) { PageIndicator(selectedPage) }
        // All four overlay layers are always composed. Each compares openQuery with its own
        // QueryType, so only the matching one gets visible = true.
        MainOverlayLayer(openQuery == QueryType.ADD_FRIEND) {
            AddFriendOverlay(
                    onClose = { openQuery = null },
                    onLoad = onLoad,
            )
        }
        MainOverlayLayer(openQuery == QueryType.CONTACTS) {
            // Arguments are positional. The closing callback is the shared closeOverlay, whereas
            // the other overlays use inline lambdas that do the same thing.
            ContactsOverlay(contacts, conversations, onFooter, onSelectChat, ::closeOverlay)
        }
        MainOverlayLayer(openQuery == QueryType.ACCOUNT) {
            AccountOverlay(
                    currentUser = currentUser,
                    onSelectChat = onSelectChat,
                    onClose = { openQuery = null },
            )
        }
        MainOverlayLayer(openQuery == QueryType.SETTINGS) {
            SettingsOverlay(
                    onAddFriend,
                    onLogout,
                    status = status,
                    onClose = { openQuery = null },
            )
        }
        // MemberSheet receives Unit while the flag is set and null otherwise, so the flag alone
        // decides the value it gets.
        MemberSheet(if (showAnnouncementDialog) Unit else null) {
            // The two buttons differ only in persistence. Confirm just hides the dialog, while
            // "dismiss" first calls AppSettings.saveDismissedAnnouncementVersion with the context
            // and then hides it.
            AnnouncementDialog(
                    onCopy = CopyHandler(context),
                    onConfirm = { showAnnouncementDialog = false },
                    onDismiss = {
                        AppSettings.saveDismissedAnnouncementVersion(context)
                        showAnnouncementDialog = false
                    }
            )
        }
    }
}

/**
 * Top alignment keeps the bullet level with the first line when a long entry wraps. Both texts use
 * 8.5 sp, with a 12 sp line height on the body.
 */
@Composable
fun AnnouncementBulletLine(text: String) {
    Row(
            modifier = Modifier.fillMaxWidth().padding(vertical = 1.dp),
            verticalAlignment = Alignment.Top
    ) {
        Text("•", color = AppColors.textTertiary, fontSize = 8.5.sp)
        Spacer(Modifier.width(5.dp))
        Text(
                text,
                color = AppColors.textSecondary,
                fontSize = 8.5.sp,
                lineHeight = 12.sp
        )
    }
}

/**
 * Renders a pill-shaped button whose label is forced onto one line by softWrap = false and
 * maxLines = 1. The modifier has no default, so callers must supply sizing; the dialog passes row
 * weights.
 */
@Composable
fun AnnouncementButton(
        label: String,
        background: Color,
        textColor: Color,
        onClick: () -> Unit,
        modifier: Modifier
) {
    // Clip comes before background so the fill takes the button shape. Padding comes after
    // appClickable, so the padded area counts toward the touch target.
    Box(
            modifier =
                    modifier.clip(AppShapes.button)
                            .background(background)
                            .appClickable(onClick = onClick)
                            .padding(vertical = 9.dp),
            contentAlignment = Alignment.Center
    ) {
        Text(
                label,
                color = textColor,
                fontSize = AppTextColors.button,
                fontWeight = FontWeight.Bold,
                softWrap = false,
                maxLines = 1
        )
    }
}

@Composable
fun MainOverlayLayer(
        visible: Boolean,
        content: @Composable () -> Unit
) {
    // Visibility goes to ScrimLayer, and the content is also guarded, so overlay content is not
    // composed while visible is false, whatever ScrimLayer does with its own lambda.
    ScrimLayer(visible) { if (visible) OverlayLayer(content) }
}

/**
 * Builds a full-screen modal with a scrollable body and a fixed two-button footer. Each button
 * only calls back; hiding and persistence are left to the caller.
 */
@Composable
fun AnnouncementDialog(onCopy: CopyHandler, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    val scroll = rememberScrollState()

    // The click handler is empty and has no indication, so taps on the scrim are swallowed without
    // feedback. Tapping outside the card therefore never closes the dialog.
    Box(
            modifier =
                    Modifier.fillMaxSize()
                            .background(AppColors.scrim)
                            .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null
                            ) {},
            contentAlignment = Alignment.Center
    ) {
        Column(
                modifier =
                        Modifier.padding(vertical = 8.dp)
                                .fillMaxWidth(0.92f)
                                .fillMaxHeight(0.96f)
                                .clip(AppShapes.dialog())
                                .background(AppColors.surface),
                verticalArrangement = Arrangement.Top
        ) {
            // One modifier instance is shared by RotaryScrollEffect and the scrolling Column.
            // weight(1f) gives the body all height left over after the button row, which keeps the
            // buttons pinned at the bottom.
            val contentModifier = Modifier.weight(1f).fillMaxWidth()
            // Receives the same ScrollState that the Column below uses, so rotary input and touch
            // scrolling move the same content.
            RotaryScrollEffect(contentModifier, scroll)
            Column(
                    modifier =
                            contentModifier
                                    .verticalScroll(scroll)
                                    .padding(horizontal = 14.dp, vertical = 12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    AppIcon(modifier = Modifier.size(13.dp), tint = AppColors.accent)
                    Spacer(Modifier.width(5.dp))
                    Text(
                            "官方公告",
                            color = Color.White,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold
                    )
                }
                Spacer(Modifier.height(6.dp))
                Text(
                        "欢迎加入 WearWX 官方 QQ 群",
                        color = AppColors.textSecondary,
                        fontSize = 9.5.sp,
                        textAlign = TextAlign.Center
                )
                Spacer(Modifier.height(8.dp))
                // The whole card is the long-press target, not just the number text.
                Box(
                        modifier =
                                Modifier.fillMaxWidth()
                                        .clip(AppShapes.card())
                                        .background(AppColors.surfaceVariant)
                                        // long press on the group number copies it
                                        .pointerInput("123456789") {
                                            // The pointerInput key is a constant, so the gesture
                                            // detector is not restarted on recomposition. The
                                            // copied text is the same literal that the card
                                            // displays.
                                            detectTapGestures(onLongPress = { onCopy.copy("123456789") })
                                        }
                                        .padding(horizontal = 12.dp, vertical = 8.dp),
                        contentAlignment = Alignment.Center
                ) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Text("官方 QQ 群", color = AppColors.accent, fontSize = 8.5.sp)
                        Spacer(Modifier.height(1.dp))
                        Text(
                                "123456789",
                                color = Color.White,
                                fontSize = 17.sp,
                                fontWeight = FontWeight.Bold
                        )
                        Spacer(Modifier.height(2.dp))
                        Text("长按群号复制", color = AppColors.textTertiary, fontSize = 8.sp)
                    }
                }
                // The changelog block appears only if updates or fixes is non-empty. If only fixes
                // exist, the heading and version still show, followed by no update bullets.
                if (CURRENT_CHANGELOG.updates.isNotEmpty() ||
                                CURRENT_CHANGELOG.fixes.isNotEmpty()
                ) {
                    Spacer(Modifier.height(10.dp))
                    Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                                "本次更新内容",
                                color = AppColors.accent,
                                fontSize = 9.5.sp,
                                fontWeight = FontWeight.Bold
                        )
                        Spacer(Modifier.width(5.dp))
                        Text(
                                "v${CURRENT_CHANGELOG.version}",
                                color = AppColors.textTertiary,
                                fontSize = 8.5.sp
                        )
                    }
                    Spacer(Modifier.height(4.dp))
                    CURRENT_CHANGELOG.updates.forEach { AnnouncementBulletLine(it) }
                    // The fixes subheading is shown only when there are fixes, independently of
                    // whether updates were listed.
                    if (CURRENT_CHANGELOG.fixes.isNotEmpty()) {
                        Spacer(Modifier.height(5.dp))
                        Text(
                                "修复内容",
                                color = AppColors.highlight,
                                fontSize = AppTextColors.sectionTitle,
                                fontWeight = FontWeight.Bold
                        )
                        Spacer(Modifier.height(2.dp))
                        CURRENT_CHANGELOG.fixes.forEach { AnnouncementBulletLine(it) }
                    }
                }
            }
            // The row sits outside the scrolling Column, so the buttons stay visible however long
            // the changelog is. With weights 1 and 1.15, the space left after the 6 dp gap splits
            // about 46.5% to 53.5%, making the second button wider.
            Row(
                    modifier =
                            Modifier.fillMaxWidth()
                                    .padding(start = 14.dp, top = 2.dp, end = 14.dp, bottom = 12.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.Top
            ) {
                AnnouncementButton(
                        "确认",
                        AppColors.accent,
                        AppColors.onAccent,
                        onConfirm,
                        Modifier.weight(1f)
                )
                AnnouncementButton(
                        "不再显示",
                        AppColors.surfaceVariant,
                        AppColors.textSecondary,
                        onDismiss,
                        Modifier.weight(1.15f)
                )
            }
        }
    }
}

/**
 * Fills the screen with an indication-free, no-op clickable, so taps that the content does not
 * handle are absorbed instead of reaching the pages underneath.
 */
@Composable
fun OverlayLayer(content: @Composable () -> Unit) {
    Box(
            modifier =
                    Modifier.fillMaxSize()
                            .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null
                            ) {}
    ) { content() }
}

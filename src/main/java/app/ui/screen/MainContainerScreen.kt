/*
 * Builds the watch app's main screen: a swipeable set of pages, a top badge that fades in once
 * conversations are ready, slide-in overlays for menu destinations, and an announcement dialog.
 * MainContainerScreen owns the current page index, the selected MainMenuItem and the announcement
 * flag. It passes the menu and announcement state holders, rather than their values, to child
 * content so that children can open or close overlays by writing to them. The conversation list is
 * split into direct and group chats on every recomposition. AnnouncementDialog and its two helpers
 * render a scrollable notice with a changelog and two action buttons.
 */
package app.ui.screen

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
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

import app.diagnostics.ShizukuOptimizeAction
import app.theme.ColorPalette
import app.theme.CornerShapes
import app.theme.FontSizes
import app.ui.ChatActions
import app.ui.components.RotaryLayer
import app.ui.components.Md3eDialogHost
import app.ui.components.pressScaleClickable
import app.ui.components.rememberPageSwipe
import app.ui.components.rotaryScrollable
import app.ui.components.usersVectorIcon
import app.util.AppHelper
import com.brinorex.wxkids.data.model.AppSettings
import com.brinorex.wxkids.data.model.ContactItem
import com.brinorex.wxkids.data.model.ConversationItem
import com.brinorex.wxkids.data.model.CURRENT_CHANGELOG
import com.brinorex.wxkids.data.model.FullSyncStatus
import com.brinorex.wxkids.data.model.UserInfo

/**
 * Draws one changelog entry as a bullet glyph followed by its text. Top alignment keeps the bullet
 * beside the first line when the text wraps onto several lines.
 */
@Composable
fun AnnouncementBulletLine(text: String) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 1.dp),
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = "•",
            color = ColorPalette.secondary,
            fontSize = 8.5.sp
        )
        Spacer(Modifier.width(5.dp))
        Text(
            text = text,
            color = ColorPalette.onSecondary,
            fontSize = 8.5.sp,
            lineHeight = 12.sp
        )
    }
}

/**
 * Draws a pill-shaped button whose only content is a single line of bold text. The caller's
 * modifier is applied first, so a weight given by the parent Row sizes the whole pill. The clip
 * comes before background so the fill takes the circle shape. The 9dp vertical padding is
 * innermost and only pads the text.
 */
@Composable
fun AnnouncementButton(
    text: String,
    containerColor: Color,
    contentColor: Color,
    onClick: () -> Unit,
    modifier: Modifier
) {
    Box(
        modifier = modifier
            .clip(CornerShapes.circleShape)
            .background(containerColor)
            .pressScaleClickable(onClick = onClick)
            .padding(vertical = 9.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = contentColor,
            fontSize = FontSizes.tinySize,
            fontWeight = FontWeight.Bold,
            maxLines = 1
        )
    }
}

/**
 * The three pieces of local state outlive each other differently. currentPage uses
 * rememberSaveable and so survives configuration changes, while the menu selection and the
 * announcement flag use plain remember and reset when this composable leaves composition.
 */
@Composable
fun MainContainerScreen(
    currentUser: UserInfo,
    conversations: List<ConversationItem>,
    contacts: List<ContactItem>,
    onSelectChat: (String, String) -> Unit,
    actions: () -> Unit,
    status: FullSyncStatus,
    mainActivityAction: () -> Unit,
    logs: (ConversationItem) -> Unit,
    isRotaryContentVisible: (ConversationItem) -> Unit,
    onLoadMore: () -> Unit,
    conversationProvider: (String) -> Unit,
    onToggleChatPin: () -> Unit,
    isLoadingMore: Boolean,
    onRetry: () -> Unit,
    showAddFriend: Boolean,
    onAddFriendShown: () -> Unit,
    isConversationsReady: Boolean,
    modifier: Modifier,
) {
    val currentPage = rememberSaveable { mutableIntStateOf(0) }
    // A null value means no overlay is open. Because the four overlays below each compare against
    // one distinct enum value, at most one of them is targeted as visible at any time.
    val mainMenuItemState = remember { mutableStateOf<MainMenuItem?>(null) }
    var mainMenuItem by mainMenuItemState

    // Keyed on the flag's value, so this runs only when showAddFriend changes. If the caller never
    // sets it back to false, a later true request will not reopen the overlay, which is why
    // onAddFriendShown is invoked right after the overlay is opened.
    LaunchedEffect(showAddFriend) {
        if (showAddFriend) {
            mainMenuItem = MainMenuItem.ADD_FRIEND
            onAddFriendShown()
        }
    }

    // The initial value is read from AppSettings once, when this composable enters composition.
    // Later dismissals only change the local state.
    val showAnnouncementDialogState = remember { mutableStateOf(AppSettings.shouldShowAnnouncement()) }
    var showAnnouncementDialog by showAnnouncementDialogState
    val context = LocalContext.current
    // Conversations are partitioned by username suffix. For example, "abc@chatroom" lands in
    // groupChats and "abc" in allChats. Both lists are rebuilt on every recomposition.
    val allChats = conversations.filterNot { it.username.endsWith("@chatroom") }
    val groupChats = conversations.filter { it.username.endsWith("@chatroom") }

    // Both handlers stay registered, and each is enabled only while its UI is open. The
    // announcement handler is composed later, so when both are enabled a back press closes the
    // announcement first and the overlay on the next press.
    BackHandler(mainMenuItem != null) { mainMenuItem = null }
    BackHandler(showAnnouncementDialog) { showAnnouncementDialog = false }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ColorPalette.black)
    ) {
        // The swipe modifier is given 3, a getter and a setter for currentPage, so swipes read and
        // write the same page index that drives the AnimatedContent below.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .then(
                    rememberPageSwipe(
                        3,
                        { currentPage.intValue },
                        { currentPage.intValue = it }
                    )
                )
        ) {
            // Each page change animates between old and new content using the shared forward
            // transition. The page index is passed to MainContainerContent together with the menu
            // state holder, so page content can open overlays.
            AnimatedContent(
                targetState = currentPage.intValue,
                modifier = Modifier.fillMaxSize(),
                transitionSpec = ChatTransitionLambdas.forwardTransition as AnimatedContentTransitionScope<Int>.() -> ContentTransform,
                label = "main_page"
            ) { page ->
                MainContainerContent(
                    page,
                    currentUser,
                    conversationProvider,
                    allChats,
                    onSelectChat,
                    logs,
                    isRotaryContentVisible,
                    onLoadMore,
                    isLoadingMore,
                    onRetry,
                    groupChats,
                    mainMenuItemState
                )
            }
        }

        // Both fades last 140 ms and run between fully transparent and the badge's normal opacity.
        val fadeInAnim = fadeIn(
            animationSpec = tween(140),
            initialAlpha = 0f
        )
        val fadeOutAnim = fadeOut(animationSpec = tween(140), targetAlpha = 0f)
        AnimatedVisibility(
            visible = isConversationsReady,
            modifier = Modifier.align(Alignment.TopCenter),
            enter = fadeInAnim,
            exit = fadeOutAnim
        ) {
            // Receives the state object rather than its int value, so the badge can read the page
            // index itself.
            AnimatedBadgeContent(currentPage)
        }

        // The overlays are composed in a fixed order after the pages and badge, so whichever one
        // is visible draws over them. Each child receives mainMenuItemState so it can clear the
        // selection to close itself.
        MainOverlayLayer(mainMenuItem == MainMenuItem.ADD_FRIEND) {
            AddFriendContent(
                onToggleChatPin, mainMenuItemState
            )
        }

        MainOverlayLayer(mainMenuItem == MainMenuItem.CONTACTS) {
            ContactsContent(
                contacts, conversations, onSelectChat, mainMenuItemState
            )
        }

        MainOverlayLayer(mainMenuItem == MainMenuItem.ACCOUNT) {
            AccountContent(
                currentUser, mainMenuItemState
            )
        }

        MainOverlayLayer(mainMenuItem == MainMenuItem.SETTINGS) {
            SettingsContent(
                actions, mainActivityAction, status, mainMenuItemState
            )
        }

        // The host is given Unit while the flag is set and null otherwise. The dialog content
        // receives the flag's state holder so that it can write the flag back.
        Md3eDialogHost(if (showAnnouncementDialog) Unit else null) {
            AnnouncementDialogContent(context, showAnnouncementDialogState)
        }
    }
}

/**
 * Wraps overlay content in the watch slide animation, a rotary input layer and a tap-blocking
 * full-screen box, in that nesting order.
 */
@Composable
internal fun MainOverlayLayer(
    visible: Boolean,
    content: @Composable () -> Unit
) {
    AppHelper.WatchSlideOverlay(visible) {
        RotaryLayer {
            OverlayLayer(content)
        }
    }
}

/**
 * Lays out a scrim, a rounded card holding a weighted scrolling body and a fixed row of two
 * buttons. Because the body takes weight 1f, the buttons stay pinned at the card's bottom however
 * long the changelog is.
 */
@Composable
internal fun AnnouncementDialog(
    diagnosticInfo: ShizukuOptimizeAction,
    onDismiss: () -> Unit,
    onNeverShow: () -> Unit
) {
    val scrollState = rememberScrollState()
    // Remembered so that the same interaction source is kept across recompositions for the scrim's
    // no-op click handler.
    val ci = remember { MutableInteractionSource() }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(ColorPalette.scrim)
            // Swallows taps so they don't reach the screen below
            .clickable(
                interactionSource = ci,
                indication = null,
                onClick = {}
            ),
        contentAlignment = Alignment.Center
    ) {
        // The card spans 92% of the width and 96% of the height, minus 8dp of vertical padding,
        // leaving part of the scrim visible around it.
        Column(
            modifier = Modifier
                .padding(vertical = 8.dp)
                .fillMaxWidth(0.92f)
                .fillMaxHeight(0.96f)
                .clip(CornerShapes.cornerShapeMedium)
                .background(ColorPalette.surface),
            verticalArrangement = Arrangement.Top
        ) {
            val scrollModifier = Modifier
                .weight(1f)
                .fillMaxWidth()
            scrollModifier.rotaryScrollable(scrollState, true)
            Column(
                modifier = scrollModifier
                    .verticalScroll(scrollState)
                    .padding(horizontal = 14.dp, vertical = 12.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    usersVectorIcon(
                        ColorPalette.primary,
                        Modifier.size(13.dp)
                    )
                    Spacer(Modifier.width(5.dp))
                    Text(
                        text = "官方公告",
                        color = Color.White,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
                Spacer(Modifier.height(6.dp))
                Text(
                    text = "欢迎加入 WearWX 官方 QQ 群",
                    color = ColorPalette.onSecondary,
                    fontSize = 9.5.sp,
                    textAlign = TextAlign.Center
                )
                Spacer(Modifier.height(8.dp))
                // A long press on this box calls diagnosticInfo.copyQq(). The pointerInput key is
                // a constant literal, so the gesture detector is not restarted on recomposition.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(CornerShapes.cornerShapeSmall)
                        .background(ColorPalette.onPrimary)
                        .pointerInput("123456789") {
                            detectTapGestures(onLongPress = { diagnosticInfo.copyQq() })
                        }
                        .padding(horizontal = 12.dp, vertical = 8.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(
                            text = "官方 QQ 群",
                            color = ColorPalette.primary,
                            fontSize = 8.5.sp
                        )
                        Spacer(Modifier.height(1.dp))
                        Text(
                            text = "123456789",
                            color = Color.White,
                            fontSize = 17.sp,
                            fontWeight = FontWeight.Bold
                        )
                        Spacer(Modifier.height(2.dp))
                        Text(
                            text = "长按群号复制",
                            color = ColorPalette.secondary,
                            fontSize = 8.sp
                        )
                    }
                }

                // The changelog section appears if either list has entries. For example, with no
                // updates and two fixes, the header and version still show, no update bullets are
                // drawn, and the fixes heading is followed by two bullets.
                if (!CURRENT_CHANGELOG.updates.isEmpty() || !CURRENT_CHANGELOG.fixes.isEmpty()) {
                    Spacer(Modifier.height(10.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = "本次更新内容",
                            color = ColorPalette.primary,
                            fontSize = 9.5.sp,
                            fontWeight = FontWeight.Bold
                        )
                        Spacer(Modifier.width(5.dp))
                        Text(
                            text = "v${CURRENT_CHANGELOG.version}",
                            color = ColorPalette.secondary,
                            fontSize = 8.5.sp
                        )
                    }
                    Spacer(Modifier.height(4.dp))
                    CURRENT_CHANGELOG.updates.forEach { AnnouncementBulletLine(it) }
                    // The fixes heading is drawn only when fixes exist, so a changelog with
                    // updates alone shows no empty fixes heading.
                    if (CURRENT_CHANGELOG.fixes.isNotEmpty()) {
                        Spacer(Modifier.height(5.dp))
                        Text(
                            text = "修复内容",
                            color = ColorPalette.errorLight,
                            fontSize = FontSizes.captionSize,
                            fontWeight = FontWeight.Bold
                        )
                        Spacer(Modifier.height(2.dp))
                        CURRENT_CHANGELOG.fixes.forEach { AnnouncementBulletLine(it) }
                    }
                }
            }
            // The 6dp gap is removed from the row width first, and the remainder is split by
            // weight. The second button gets 1.15 / 2.15, which is about 53% of the width, and the
            // first gets the rest.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 14.dp, top = 2.dp, end = 14.dp, bottom = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.Top
            ) {
                AnnouncementButton(
                    containerColor = ColorPalette.primary,
                    contentColor = ColorPalette.primaryVariant,
                    onClick = onDismiss,
                    modifier = Modifier.weight(1f),
                    text = "确认"
                )
                AnnouncementButton(
                    containerColor = ColorPalette.onPrimary,
                    contentColor = ColorPalette.onSecondary,
                    onClick = onNeverShow,
                    modifier = Modifier.weight(1.15f),
                    text = "不再显示"
                )
            }
        }
    }
}

/**
 * The full-screen box uses indication set to null, so the no-op click gives no visual feedback
 * while it keeps touches from reaching the pages underneath. The interaction source is remembered
 * so it stays the same across recompositions.
 */
@Composable
internal fun OverlayLayer(content: @Composable () -> Unit) {
    val ci = remember { MutableInteractionSource() }
    Box(
        modifier = Modifier
            .fillMaxSize()
            // Swallows taps so they don't reach the screen below
            .clickable(
                interactionSource = ci,
                indication = null,
                onClick = {}
            )
    ) {
        content()
    }
}

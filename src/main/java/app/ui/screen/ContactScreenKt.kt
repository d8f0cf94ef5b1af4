/*
 * Builds a two-page watch screen that lists individual contacts on page 0 and group chats on page
 * 1, switched by a horizontal swipe, each page with its own search field. Contacts are split by
 * the "@chatroom" username suffix. Group entries are merged from the contact list and the
 * conversation list, keeping one entry per username. Each page's search text is trimmed, run
 * through filterContacts and handed with its own scroll state to ContactListPage. The page index
 * is kept with rememberSaveable, while both search strings use plain remember, so only the page
 * index survives state restoration.
 */
package app.ui.screen

import app.keepalive.KeepAliveHelper
import app.theme.ColorPalette
import app.theme.LabelSize
import app.ui.components.PageHeader
import app.ui.components.PageIndicatorDots
import app.ui.components.rememberPageSwipe
import app.ui.components.RefreshIcon
import app.ui.components.rotaryScrollable
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import app.ui.components.WatchScalingColumn
import app.ui.components.pressScaleClickable
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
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
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListState
import androidx.wear.compose.foundation.lazy.rememberScalingLazyListState
import androidx.wear.compose.material.Text

import com.brinorex.wxkids.data.model.ContactItem
import com.brinorex.wxkids.data.model.ConversationItem

/**
 * 通讯录页：联系人与群聊两页，左右滑动切换，每页可搜索。
 */
@Composable
fun ContactScreen(
    contacts: List<ContactItem>,
    conversations: List<ConversationItem>,
    onSelectContact: (ContactItem) -> Unit,
    onBack: (() -> Unit)?,
    modifier: Modifier = Modifier
) {
    // Uses rememberSaveable so the selected page survives state restoration, while the search
    // texts below are held only for as long as this composable stays in composition.
    var contactPage by rememberSaveable { mutableIntStateOf(0) }
    var contactSearch by remember { mutableStateOf("") }
    var groupSearch by remember { mutableStateOf("") }
    // One focus manager serves both pages, so clearing focus works for whichever search field
    // currently has it.
    val contactSearchFocusManager = LocalFocusManager.current
    // Each page gets its own list state, so swiping away and back keeps that page's scroll
    // position.
    val contactListState = rememberScalingLazyListState(initialCenterItemIndex = 0)
    val groupListState = rememberScalingLazyListState(initialCenterItemIndex = 0)

    // Keyed on Unit, so this runs once when the screen enters composition and is not restarted by
    // recomposition.
    LaunchedEffect(Unit) {
        ContactRepository.loadIfNeeded()
    }

    // 通讯录页只显示联系人；群聊另开一页，由联系人中的群聊加上会话列表中的群聊组成。
    // 重要：不要按 nickname 做 distinct，否则会把多个同名群聊误合并成一个。
    val mainContacts = remember(contacts) {
        // Recomputed only when the contacts key changes; for example, "alice" stays here while
        // "123@chatroom" moves to the group page.
        contacts.filterNot { it.username.endsWith("@chatroom") }
    }
    val groupContacts = remember(contacts, conversations) {
        // distinctBy keeps the first occurrence, and contact entries come first, so if contacts
        // has "g1@chatroom" named "A" and conversations has it named "B", the single result is
        // named "A".
        val fromContacts = contacts.filter { it.username.endsWith("@chatroom") }
        // Converted entries carry only username, nickname and avatarPath; every other ContactItem
        // field takes its default.
        val fromConversations = conversations.filter { it.username.endsWith("@chatroom") }
            .map { ContactItem(username = it.username, nickname = it.displayName, avatarPath = it.avatarPath) }
        (fromContacts + fromConversations).distinctBy { it.username }
    }

    // Trimming makes "  bob " search like "bob", and a whitespace-only query becomes empty, which
    // shows the full list.
    val query = contactSearch.trim()
    val groupQuery = groupSearch.trim()
    // Not wrapped in remember, so both filters run again on every recomposition.
    val filteredMain = filterContacts(query, mainContacts)
    val filteredGroups = filterContacts(groupQuery, groupContacts)

    val pageCount = 2
    val countLabel = if (contactPage == 0) filteredMain.size else filteredGroups.size
    val isContactsPage = contactPage == 0

    // 搜索词变化时回到列表顶部
    LaunchedEffect(query) { contactListState.scrollToItem(0) }
    // Each effect is keyed on its own trimmed query, so adding trailing spaces does not restart
    // it. Both effects also run once on first composition.
    LaunchedEffect(groupQuery) { groupListState.scrollToItem(0) }

    Box(modifier = modifier.fillMaxSize().background(ColorPalette.black)) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp, bottom = 2.dp),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // When onBack is null the title header is left out, but the page dots are still
                // shown.
                if (onBack != null) {
                    PageHeader(
                        title = "通讯录",
                        onBack = onBack
                    )
                }
                // The dots follow contactPage across the two pages, so a swipe updates them
                // together with the list.
                PageIndicatorDots(selectedIndex = contactPage, count = pageCount)
            }

            val activeListState = if (isContactsPage) contactListState else groupListState
            // weight(1f) gives the list area all the height left below the header column.
            val rootModifier: Modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
            rootModifier.rotaryScrollable(activeListState, true)

            Box(modifier = rootModifier) {
                // 页面切换 swipe（保持横向翻页）
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .then(
                            rememberPageSwipe(
                                pageCount,
                                { contactPage },
                                { contactPage = it }
                            )
                        )
                ) {
                    // The content lambda uses its own page parameter rather than contactPage, so
                    // during a transition the outgoing content keeps rendering the page it belongs
                    // to.
                    AnimatedContent(
                        targetState = contactPage,
                        transitionSpec = ChatTransitionLambdas.forwardTransition as AnimatedContentTransitionScope<Int>.() -> ContentTransform,
                        label = "contact_page",
                        modifier = Modifier.fillMaxSize()
                    ) { page ->
                        when (page) {
                            0 -> {
                                // On this page, tapping the count only clears focus and keeps the
                                // search text.
                                ContactListPage(
                                    contacts = filteredMain,
                                    listState = contactListState,
                                    emptyHint = "先用微信逛一圈\n这里才会有人",
                                    emptySubtitle = "后台同步中（可在设置页查看进度或手动同步）",
                                    emptyTitle = "暂无通讯录",
                                    searchQuery = contactSearch,
                                    searchHint = "搜索联系人",
                                    onSearchChange = { contactSearch = it },
                                    onSearchClick = {
                                        contactSearchFocusManager.clearFocus()
                                    },
                                    countText = "${filteredMain.size}",
                                    onCountClick = {
                                        contactSearchFocusManager.clearFocus()
                                    },
                                    onContactClick = onSelectContact
                                )
                            }
                            1 -> {
                                // Tapping the count here also empties groupSearch, which changes
                                // groupQuery and so restarts the effect that scrolls the group
                                // list back to item 0.
                                ContactListPage(
                                    contacts = filteredGroups,
                                    listState = groupListState,
                                    emptyHint = "群聊同步中",
                                    emptySubtitle = "数据库解密完成后会自动显示",
                                    emptyTitle = "暂无群聊",
                                    searchQuery = groupSearch,
                                    searchHint = "搜索群聊",
                                    onSearchChange = { groupSearch = it },
                                    onSearchClick = {
                                        contactSearchFocusManager.clearFocus()
                                    },
                                    countText = "${filteredGroups.size}",
                                    onCountClick = {
                                        groupSearch = ""
                                        contactSearchFocusManager.clearFocus()
                                    },
                                    onContactClick = onSelectContact
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Returns the input list unchanged when the query is empty; otherwise it keeps items where any of
 * five fields contains the query, ignoring case. For example, "BO" matches username "wxid_bob"
 * even when the nickname differs. The function does not trim, so callers pass trimmed text.
 */
fun filterContacts(query: String, items: List<ContactItem>): List<ContactItem> {
    if (query.isEmpty()) return items
    return items.filter {
        it.displayTitle.contains(query, ignoreCase = true) ||
            it.nickname.contains(query, ignoreCase = true) ||
            it.remark.contains(query, ignoreCase = true) ||
            it.alias.contains(query, ignoreCase = true) ||
            it.username.contains(query, ignoreCase = true)
    }
}

@Composable
fun ContactCountRow(
    label: String,
    onClick: () -> Unit
) {
    // The row fills 90% of the available width, with the label on the left and the refresh control
    // pushed to the right.
    Row(
        modifier = Modifier
            .fillMaxWidth(0.9f)
            .padding(horizontal = 4.dp, vertical = 2.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = label,
            color = ColorPalette.secondary,
            fontSize = LabelSize
        )
        // The weighted spacer takes all the free width between the label and the button.
        Spacer(modifier = Modifier.weight(1f))
        // 右侧圆角“刷新”按钮
        Row(
            modifier = Modifier
                .clip(CircleShape)
                .pressScaleClickable(onClick = { onClick() })
                .padding(horizontal = 6.dp, vertical = 2.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The enclosing Row is clipped to CircleShape before pressScaleClickable, so its touch
            // area follows the rounded shape. Its padding comes after the click modifier, so the
            // padded area also responds to taps.
            RefreshIcon(
                modifier = Modifier.size(11.dp),
                tint = ColorPalette.accent
            )
            Spacer(modifier = Modifier.width(3.dp))
            Text(
                text = "刷新",
                color = ColorPalette.accent,
                fontSize = LabelSize
            )
        }
    }
}

/**
 * Renders one page: a scaling column whose items, including the search field, the count and the
 * empty-state texts, come from contactListContent. All text and callbacks are passed through
 * unchanged.
 */
@Composable
fun ContactListPage(
    contacts: List<ContactItem>,
    listState: ScalingLazyListState,
    emptyHint: String,
    emptySubtitle: String,
    emptyTitle: String,
    searchQuery: String,
    searchHint: String,
    onSearchChange: (String) -> Unit,
    onSearchClick: () -> Unit,
    countText: String,
    onCountClick: () -> Unit,
    onContactClick: (ContactItem) -> Unit
) {
    // 首次有内容时标记可见，用于轻微淡入
    val firstContentVisible = remember { mutableStateOf(false) }
    // Keyed on the boolean, so this restarts only when the list switches between empty and
    // non-empty, not on each filter change. This effect only ever sets the flag to true.
    LaunchedEffect(contacts.isNotEmpty()) {
        if (contacts.isNotEmpty() && !firstContentVisible.value) {
            // If the list becomes empty again within these 50 ms, the key changes and the effect
            // is cancelled before the flag is set, so the flag stays false.
            kotlinx.coroutines.delay(50)
            firstContentVisible.value = true
        }
    }
    // Side and bottom padding come from KeepAliveHelper, and the bottom uses its icon-size value.
    // Only the 12 dp top padding is fixed here.
    WatchScalingColumn(
        state = listState,
        contentPadding = PaddingValues(
            start = KeepAliveHelper.getPaddingSize(),
            top = 12.dp,
            end = KeepAliveHelper.getPaddingSize(),
            bottom = KeepAliveHelper.getIconSize()
        ),
        reverseLayout = false
    ) {
        // The MutableState object itself is passed rather than its value, so the content can read
        // the flag when it changes.
        contactListContent(
            contacts = contacts,
            searchQuery = searchQuery,
            onSearchChange = onSearchChange,
            searchHint = searchHint,
            onSearchClick = onSearchClick,
            countText = countText,
            onCountClick = onCountClick,
            emptyTitle = emptyTitle,
            emptySubtitle = emptySubtitle,
            emptyHint = emptyHint,
            onContactClick = onContactClick,
            firstContentVisible = firstContentVisible
        )
    }
}

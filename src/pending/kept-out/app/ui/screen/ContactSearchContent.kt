/*
 * Renders the contacts page for the selected tab of an animated content switch, as either a
 * friends list or a groups list. Each tab keeps its own list state, applied query, editable input
 * state and drag context, and both pages share one focus manager. Typing writes straight into that
 * tab's MutableState, while queryText and the item list come from the already applied query passed
 * in.
 */
package app.ui.screen

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusManager
import androidx.wear.compose.foundation.lazy.ScalingLazyListState

internal class ContactSearchContent(
    private val friends: List<ChatListItem>,
    private val friendsListState: ScalingLazyListState,
    private val friendQuery: String,
    private val onQueryChange: (String) -> Unit,
    private val groups: List<ChatListItem>,
    private val groupsListState: ScalingLazyListState,
    private val groupQuery: String,
    private val friendQueryState: MutableState<String>,
    private val focusManager: FocusManager,
    private val groupQueryState: MutableState<String>
) {
    @Composable
    operator fun AnimatedContentScope.invoke(state: Int) {
        val selectedTab = state
        // Only state 0 selects friends, and any other value shows groups. The header shows the
        // total when the applied query is empty and the match count otherwise: 12 friends with no
        // query read 共 12 位好友. Both pages pass the constructor's onQueryChange as onItemRename.
        if (selectedTab == 0) ContactListPage(
            items = friends,
            listState = friendsListState,
            emptyTitle = "暂无好友",
            emptyDesc = "没有匹配的好友",
            queryText = friendQuery,
            inputText = friendQueryState.value,
            onQueryChange = { friendQueryState.value = it },
            placeholder = "搜索好友 / 微信号",
            onSearchClick = ClearFocusAction(focusManager, if (selectedTab == 0) 0 else 1),
            headerText = if (friendQuery.isEmpty()) "共 ${friends.size} 位好友" else "找到 ${friends.size} 个结果",
            dragContext = UiAction.FRIEND_LIST,
            onItemRename = onQueryChange
        ) else ContactListPage(
            items = groups,
            listState = groupsListState,
            emptyTitle = "暂无群聊",
            emptyDesc = "没有匹配的群聊",
            queryText = groupQuery,
            inputText = groupQueryState.value,
            onQueryChange = { groupQueryState.value = it },
            placeholder = "搜索群聊",
            onSearchClick = ClearFocusAction(focusManager, if (selectedTab == 0) 0 else 1),
            headerText = if (groupQuery.isEmpty()) "共 ${groups.size} 个群聊" else "找到 ${groups.size} 个结果",
            dragContext = UiAction.GROUP_LIST,
            onItemRename = onQueryChange
        )
    }
}

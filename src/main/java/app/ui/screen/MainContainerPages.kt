package app.ui.screen

import android.content.Context
import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.diagnostics.ShizukuOptimizeAction
import app.ui.compose.AccountDetailScreen
import app.ui.compose.ConversationScreen
import com.brinorex.wxkids.MainActivity
import com.brinorex.wxkids.data.model.AppSettings
import com.brinorex.wxkids.data.model.ContactItem
import com.brinorex.wxkids.data.model.ConversationItem
import com.brinorex.wxkids.data.model.FullSyncStatus
import com.brinorex.wxkids.data.model.UserInfo

/** The main screen's menu entries; each opens a full-screen overlay above the pager. */
enum class MainMenuItem {
    ADD_FRIEND,
    CONTACTS,
    ACCOUNT,
    SETTINGS,
}

/** What the profile page asks the activity to do. */
sealed class WxKidsAction {
    /** Show the payment code of [method] (one of the two payment methods). */
    data class ShowPaymentCode(val method: String) : WxKidsAction()
}

/**
 * One page of the main pager: 0 the profile, whose entries open the menu overlays and whose payment
 * choice goes to [onShowPaymentCode] with the method, 1 the direct chats and 2 the group chats. Any
 * other page draws nothing.
 */
@Composable
internal fun MainContainerContent(
    page: Int,
    currentUser: UserInfo,
    onShowPaymentCode: (String) -> Unit,
    chats: List<ConversationItem>,
    onSelectChat: (String, String) -> Unit,
    onTogglePin: (ConversationItem) -> Unit,
    onHide: (ConversationItem) -> Unit,
    onRestoreHidden: () -> Unit,
    isLoading: Boolean,
    onRetry: () -> Unit,
    groupChats: List<ConversationItem>,
    menuState: MutableState<MainMenuItem?>,
) {
    when (page) {
        0 -> ProfileScreen(
            currentUser,
            { menuState.value = MainMenuItem.ADD_FRIEND },
            { menuState.value = MainMenuItem.CONTACTS },
            { menuState.value = MainMenuItem.SETTINGS },
            { menuState.value = MainMenuItem.ACCOUNT },
            { action -> if (action is WxKidsAction.ShowPaymentCode) onShowPaymentCode(action.method) },
        )
        // An empty list offers a retry instead of waiting for the next sync.
        1 -> ConversationScreen(
            ArrayList(chats), { onSelectChat(it.username, it.displayName) }, "暂无消息记录",
            onTogglePin, onHide, onRestoreHidden, false, if (chats.isEmpty()) onRetry else null, isLoading, androidx.compose.ui.Modifier,
        )
        2 -> ConversationScreen(
            ArrayList(groupChats), { onSelectChat(it.username, it.displayName) }, "暂无群聊消息",
            onTogglePin, onHide, onRestoreHidden, false, if (groupChats.isEmpty()) onRetry else null, isLoading, androidx.compose.ui.Modifier,
        )
    }
}

/** Add-friend overlay; back closes it. */
@Composable
internal fun AddFriendContent(onQrClick: () -> Unit, menuState: MutableState<MainMenuItem?>) {
    AddFriendHubScreen(onBack = { menuState.value = null }, onQrClick = onQrClick)
}

/** Contacts overlay; picking a contact opens its chat and closes the overlay. */
@Composable
internal fun ContactsContent(
    contacts: List<ContactItem>,
    conversations: List<ConversationItem>,
    onSelectChat: (String, String) -> Unit,
    menuState: MutableState<MainMenuItem?>,
) {
    ContactScreen(
        contacts,
        conversations,
        { contact ->
            onSelectChat(contact.username, contact.displayTitle)
            menuState.value = null
        },
        { menuState.value = null },
    )
}

/** Own account overlay. */
@Composable
internal fun AccountContent(currentUser: UserInfo, menuState: MutableState<MainMenuItem?>) {
    AccountDetailScreen(currentUser, { menuState.value = null }, null)
}

/**
 * Settings overlay over the activity's main view model; back from its main page closes it. The full
 * sync it offers is the activity's own (ChatActions 3, the same as [mainActivityAction]).
 */
@Composable
internal fun SettingsContent(
    onReLogin: () -> Unit,
    mainActivityAction: () -> Unit,
    status: FullSyncStatus,
    menuState: MutableState<MainMenuItem?>,
) {
    val activity = LocalActivity.current as MainActivity
    SettingsScreen(MainActivity.getMainViewModel(activity), onReLogin, { menuState.value = null }, status)
}

/** The announcement dialog: confirm hides it until the next version, "never show" for good. */
@Composable
internal fun AnnouncementDialogContent(context: Context, showState: MutableState<Boolean>) {
    AnnouncementDialog(
        ShizukuOptimizeAction(context, 2),
        {
            AppSettings.confirmAnnouncement()
            showState.value = false
        },
        {
            AppSettings.updateAnnouncementHidden(true)
            showState.value = false
        },
    )
}

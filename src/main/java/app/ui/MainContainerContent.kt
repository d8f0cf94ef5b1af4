package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.ui.compose.AccountDetailScreen
import app.ui.screen.AddFriendHubScreen
import app.ui.screen.StateUpdateAction
import com.brinorex.wxkids.data.model.ChatMessage
import com.brinorex.wxkids.data.model.UserInfo

/** Remembers the quoted message together with its sender's name and shows the quote bar. */
fun QuoteMessage(quoted: ChatMessage, quotedSenderName: String, quoteState: MutableState<Any?>, showQuote: MutableState<Boolean>) {
    // Stored as (message, sender name); readers must unpack in that order.
    quoteState.value = Pair(quoted, quotedSenderName)
    showQuote.value = true
}

/** Action 1 shows the add-friend hub, any other action the account details of [target]. */
@Composable
fun MainContainerContent(action: Int, state: MutableState<Any?>, target: Any?) {
    if (action == 1) {
        // remember has no keys, so the action keeps the state it first received at this position.
        val onOpen = remember { StateUpdateAction(state, 7) }
        // target must be a () -> Unit for action 1 and a UserInfo otherwise; a wrong type throws
        // ClassCastException.
        AddFriendHubScreen(onOpen, target as () -> Unit)
    } else {
        val onOpen = remember { StateUpdateAction(state, 9) }
        AccountDetailScreen(target as UserInfo, onOpen, null)
    }
}

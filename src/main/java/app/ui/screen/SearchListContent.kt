package app.ui.screen

import android.content.Context
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp
import androidx.wear.compose.foundation.lazy.ScalingLazyListScope
import app.ui.ScreenOverlay
import com.brinorex.wxkids.data.model.FriendRequestItem
import com.brinorex.wxkids.data.model.SearchContactResult

/**
 * Builds the add-friend list: header pill, search row, optional QR button, search status or
 * result, then the friend-request section.
 */
class SearchListContent(
    val onQrClick: (() -> Unit)?,
    val onHeaderClick: () -> Unit, val focusRequester: FocusRequester,
    val queryState: MutableState<String>, val context: Context,
    val searchingState: MutableState<Boolean>, val resultState: MutableState<SearchContactResult?>, val selectedIndex: MutableIntState,
    val verifyState: MutableState<String>, val messageState: MutableState<String>, val requestsState: MutableState<List<FriendRequestItem>>,
    val pageState: MutableState<Set<String>>, val listState: MutableState<String>
) : (ScalingLazyListScope) -> Unit {
    override fun invoke(listScope: ScalingLazyListScope) {
        listScope.item(key = "header_pill") {
            NewFriendsPill(
                onClick = onHeaderClick
            )
        }

        listScope.item(key = "search_row") {
            ScreenOverlay(
                focusRequester = focusRequester,
                queryState = queryState,
                context = context,
                searchingState = searchingState,
                resultState = resultState,
                selectedIndex = selectedIndex
            )
        }
        // The QR button item exists only when a handler was supplied.
        if (onQrClick != null) {
            listScope.item(key = "my_qr_btn") {
                qrCodeItem(onQrClick)
            }
        }

        // searchingState must hold a Boolean. While it is true, only the tip shows and any earlier
        // result stays hidden.
        if (searchingState.value) {
            listScope.item(key = "searching_tip") {
                TipText("正在查找...")
            }
        } else {
            // A null result adds no result items. Not found shows the error item. Found shows the
            // user card, the verify message field and the send button.
            val result = resultState.value
            if (result != null && !result.isFound) {
                listScope.item(key = "search_error") {
                    SearchResultErrorLambda(result)(this)
                }
            } else {
                if (result != null && result.isFound) {
                    listScope.item(key = "search_user_card") {
                        SearchContactItem(result)(this)
                    }
                    listScope.item(key = "verify_msg_box") {
                        VerifyMessageField(verifyState)(this)
                    }
                    listScope.item(key = "send_apply_btn") {
                        AddFriendStatusItem(selectedIndex, result, messageState, verifyState)
                    }
                }
            }
        }

        // Fixed keys let item state follow the right item as the optional items above appear or
        // disappear.
        listScope.item(key = "divider") {
            TipText("─────────────", 8f)
        }
        listScope.item(key = "new_friend_title") {
            with(AddFriendHubHeaderLambda(requestsState)) { Content() }
        }

        // requestsState must hold a List. An empty list shows a single placeholder instead of
        // request rows.
        if (requestsState.value.isEmpty()) {
            listScope.item(key = "empty_requests") {
                TipText("暂无新的好友申请", 12f)
            }
        } else {
            val requests = requestsState.value
            // Count-based items: the key and content lambdas receive the index into requests
            listScope.items(requests.size, key = ListKeyExtractorLambda(0, requests)) {
                ItemListContent(it, pageState, listState,  requests)
            }
        }
        listScope.item(key = "bottom_space") {
            Spacer(Modifier.height(12.dp))
        }
    }
}

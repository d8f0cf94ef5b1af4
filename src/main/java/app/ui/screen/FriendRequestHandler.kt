/*
 * Turns friend-related callbacks from AppEventListener into updates on Compose state holders owned
 * by the screen, so the screen recomposes from them, and shows a short toast for request outcomes.
 * The handler keeps no state of its own: every write goes into the passed-in holders, and the
 * order of updates follows whatever order the events arrive in.
 */
package app.ui.screen

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.kernel.AppEventListener
import com.brinorex.wxkids.data.model.FriendRequestItem

/**
 * 好友相关事件回调：更新好友列表与申请状态，并弹出结果提示。
 */
class FriendRequestHandler(
    val context: Context,
    val requestState: MutableIntState,
    val friendList: MutableState<List<FriendRequestItem>>,
    val requestError: MutableState<String>,
    val pendingFriend: MutableState<String>,
    val friendSet: MutableState<Set<String>>
) : AppEventListener() {
    override fun onFriendListLoaded(friends: List<*>?) {
        // A null list becomes empty and any element that is not a FriendRequestItem is dropped, so
        // the state always holds a typed list.
        friendList.value = friends.orEmpty().filterIsInstance<FriendRequestItem>()
    }

    override fun onFriendRequestResult(name: String?, errorMsg: String, success: Boolean) {
        // The pending marker is cleared only when it names this result's friend, so a different
        // pending request is left in place.
        if (pendingFriend.value == name) {
            pendingFriend.value = ""
        }
        if (success) {
            // A null name adds an empty entry to the set rather than failing.
            friendSet.value = friendSet.value + name.orEmpty()
            Toast.makeText(context, "已通过该好友申请", Toast.LENGTH_SHORT).show()
        } else {
            val msg = errorMsg
            // A blank error message is replaced by a generic retry message so the toast is never
            // empty.
            val display = if (msg.isBlank()) {
                "通过失败，请稍后重试"
            } else {
                msg
            }
            Toast.makeText(context, display, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onSendFriendRequestResult(wxid: String?, errorMsg: String?, success: Boolean) {
        var finalError = errorMsg
        if (success) {
            // Success sets the state to 2 and clears the stored error so an earlier failure does
            // not linger; failure sets 3 and keeps the raw error text.
            requestState.intValue = 2
            requestError.value = ""
            finalError = "好友申请已发送，等待对方通过"
        } else {
            requestState.intValue = 3
            requestError.value = errorMsg.orEmpty()
            // The toast falls back to a generic message, while requestError still holds the
            // original, possibly empty, error.
            if (finalError.isNullOrBlank()) {
                finalError = "发送失败，请稍后重试"
            }
        }
        Toast.makeText(context, finalError, Toast.LENGTH_SHORT).show()
    }

}

/*
 * Sends a friend request for a searched contact when invoked, after setting the step state to 1
 * and clearing the second text state. It returns at once when busy or already added. A blank
 * username sends nothing and instead posts a StatusNotifier with code 8, but only when listeners
 * are registered.
 */
package app.ui.screen

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.kernel.AlitaKernel
import app.kernel.StatusNotifier
import com.brinorex.wxkids.data.model.SearchContactResult
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity

internal class AddFriendAction2(
    private val busy: Boolean,
    private val alreadyAdded: Boolean,
    private val contact: SearchContactResult,
    private val stepState: MutableIntState,
    private val clearedState: MutableState<String>,
    private val verifyState: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        if (busy || alreadyAdded) {
            return
        }
        stepState.intValue = 1
        clearedState.value = ""
        val toUser = contact.username
        val verifyRaw = verifyState.value.trim()
        if (toUser.isBlank()) {
            if (AlitaKernel.listeners.isNotEmpty()) {
                AlitaKernel.mainHandler.post(StatusNotifier(toUser, 8))
            }
            return
        }
        // The trimmed verify text is used as is. When it is blank, a greeting is built from the
        // current user's nickname, or from a fixed fallback name if the nickname is also blank.
        val hint = if (verifyRaw.isBlank()) {
            val me = AlitaKernel.currentUser2.nickname
            "我是" + (if (me.isBlank()) "微信用户" else me)
        } else {
            verifyRaw
        }
        AlitaKernel.sendFriendRequest(
            toUser, hint,
            AlitaDefineEntity.ContactAddScene.kContactAddSceneSearchWeixin,
            false
        )
    }
}

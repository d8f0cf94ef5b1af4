/*
 * Handles the open step of a red packet. A failed open ends the flow with a message, and a
 * successful one starts the receive step, whose MainContainerContent callback writes the final
 * outcome.
 */
package app.chat.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.kernel.AlitaKernel
import app.kernel.RedPacketAction
import app.ui.compose.ResetStateCallback
import com.brinorex.wxkids.data.model.ChatMessage
import com.brinorex.wxkids.data.model.FullSyncStatus

class RedPacketLambda(
    private val message: ChatMessage,
    private val loading: MutableState<Any?>,
    private val owner: MutableState<Any?>,
    private val status: MutableState<Any?>,
) : (Any?, Any?) -> Unit {
    override fun invoke(o: Any?, o1: Any?) {
        val booleanValue = o as Boolean
        val s = o1 as String
        if (!booleanValue) {
            // On failure loading is cleared, and a blank message is replaced by a fixed text.
            loading.value = false
            owner.value = if (s.isBlank()) "红包打不开，可能已被领完" else s
        } else {
            owner.value = "正在领取…"
            AlitaKernel.handleRedPacket(RedPacketAction.RECEIVE, message.msgId, MainContainerContent(loading, status, owner))
        }
    }
}

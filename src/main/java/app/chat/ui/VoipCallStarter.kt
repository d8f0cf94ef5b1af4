/*
 * Works as a one-argument callback whose behaviour is fixed by the action code given at
 * construction. Code 0 reads the argument as the video flag and places a call. Any other code
 * ignores the argument.
 */
package app.chat.ui

import androidx.compose.runtime.MutableState
import app.kernel.AlitaKernel
import com.brinorex.wxkids.data.model.ActiveChat
import com.brinorex.wxkids.data.model.VoipCallState
import com.brinorex.wxkids.data.model.VoipCallStatus
import com.brinorex.wxkids.data.model.VoipCallType
import kotlin.jvm.internal.Lambda

/** Starts an outgoing VoIP call with the chat, or stores the chat's username in the state. */
class VoipCallStarter(
    val chat: ActiveChat,
    val callState: MutableState<Any?>,
    val action: Int
) : Lambda<Unit>(1), (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (action) {
            0 -> {
                val isVideo = p1 as Boolean
                // A non-null call state means a call is already under way, so a second press is
                // ignored instead of starting another call.
                if (callState.value as VoipCallState? != null) return
                AlitaKernel.startVoipCall(username = chat.username, videoCall = isVideo)
                callState.value = VoipCallState(
                    isActive = true, peerUsername = chat.username,
                    peerDisplayName = chat.displayName,
                    callType = if (isVideo) VoipCallType.VIDEO else VoipCallType.AUDIO,
                    status = VoipCallStatus.RINGING_OUT
                )
            }
            else -> callState.value = chat.username
        }
    }
}

package app.ui

import androidx.compose.runtime.MutableState
import app.kernel.AlitaKernel
import com.brinorex.wxkids.data.model.ActiveChat
import com.brinorex.wxkids.data.model.VoipCallState
import com.brinorex.wxkids.data.model.VoipCallStatus
import com.brinorex.wxkids.data.model.VoipCallType

/**
 * Action 0 starts an outgoing call to [chat] (video when [value] is true) unless a call is already shown;
 * any other action stores the chat's username in [state].
 */
fun VoipCallHandler(value: Any?, chat: ActiveChat, state: MutableState<Any?>, action: Int) {
    if (action == 0) {
        // For action 0, value must be a Boolean; anything else throws ClassCastException.
        val isVideo = value as Boolean
        // A non-null state means a call is already shown, so no second call is started.
        if (state.value == null) {
            AlitaKernel.startVoipCall(chat.username, isVideo)
            val call = VoipCallState(true, chat.username, chat.displayName, if (isVideo) VoipCallType.VIDEO else VoipCallType.AUDIO, VoipCallStatus.RINGING_OUT)
            state.value = call
        }
    } else {
        state.value = chat.username
    }
}

/*
 * Holds a contact's name and id, the call type and status, a click handler, an enabled flag and a
 * modifier, so voipCallScreen can be passed on as a composable that takes no parameters.
 */
package app.ui.screen

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.brinorex.wxkids.data.model.VoipCallStatus
import com.brinorex.wxkids.data.model.VoipCallType

class VoipCallContent(
    val contactName: String,
    val contactId: String,
    val callType: VoipCallType,
    val callStatus: VoipCallStatus,
    val onClick: () -> Unit,
    val enabled: Boolean,
    val modifier: Modifier
) : @Composable () -> Unit {
    /**
     * Each stored value is forwarded unchanged every time this is composed.
     */
    @Composable override fun invoke() = voipCallScreen(contactName, contactId, callType, callStatus, onClick, enabled, modifier)
}

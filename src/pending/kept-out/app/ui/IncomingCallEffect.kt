/*
 * Builds an IncomingCallHandler over the same MutableState objects the caller holds and registers
 * it with AlitaKernel when the disposable effect runs. It then hands back OppoStatus, built from
 * that handler and 0, as the effect's result.
 */
package app.ui

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import app.kernel.AlitaKernel
import com.brinorex.wxkids.MainActivity
import com.brinorex.wxkids.data.model.VoipCallState
import kotlin.jvm.internal.Lambda

class IncomingCallEffect(
    private val activity: MainActivity,
    private val pendingCall: MutableState<IncomingCallRequest?>,
    private val micMuted: MutableState<Boolean>,
    private val cameraOn: MutableState<Boolean>,
    private val speakerOn: MutableState<Boolean>,
    private val videoOn: MutableState<Boolean>,
    private val handsFree: MutableState<Boolean>,
    private val selectedPeer: MutableState<CallContactOption?>,
    private val overlayVisible: MutableState<Boolean>,
    private val errorMessage: MutableState<String?>,
    private val lastStatus: MutableState<String?>,
    private val callState: MutableState<VoipCallState?>,
    private val callActive: MutableState<Boolean>
) : Lambda<Any>(1), Function1<DisposableEffectScope, Any> {

    override fun invoke(p1: DisposableEffectScope): Any {
        // Each invocation creates and registers a new handler, so kernel callbacks write straight
        // into the caller's state holders.
        val handler = IncomingCallHandler(
            activity, pendingCall, micMuted, cameraOn, speakerOn,
            videoOn, handsFree, selectedPeer, overlayVisible, errorMessage, lastStatus,
            callState, callActive
        )

        AlitaKernel.addListener(handler)

        return OppoStatus(handler, 0)
    }
}

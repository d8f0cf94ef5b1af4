/*
 * Connects a Compose DisposableEffect to the kernel's listener registry. When run as the effect
 * body, it builds one IncomingCallController from the activity and twelve shared states and
 * registers it with AlitaKernel. The returned dispose result unregisters that same instance.
 */
package app.chat.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import app.kernel.AlitaKernel
import com.brinorex.wxkids.MainActivity
import com.brinorex.wxkids.data.model.VoipCallState

/** Registers an [IncomingCallController] for as long as the effect stays in the composition. */
class CallOverlayEffectLambda(
    val activity: MainActivity,
    val pendingInvite: MutableState<VoipCallState?>,
    val muteState: MutableState<Boolean>,
    val speakerState: MutableState<Boolean>,
    val cameraState: MutableState<Boolean>,
    val hangupState: MutableState<Boolean>,
    val holdState: MutableState<Boolean>,
    val answerState: MutableState<Any?>,
    val dismissedFlag: MutableState<Boolean>,
    val endCallState: MutableState<Any?>,
    val reconnectState: MutableState<Any?>,
    val callState: MutableState<VoipCallState?>,
    val overlayShowing: MutableState<Boolean>
) : (DisposableEffectScope) -> DisposableEffectResult {

    /**
     * Each call makes a new controller. When DisposableEffect restarts, the old one is disposed
     * and removed before the new one is added.
     */
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // The controller gets the same MutableState objects that the composable reads, so its
        // writes from kernel callbacks reach the call UI directly.
        val listener = IncomingCallController(activity, pendingInvite, muteState, speakerState, cameraState, hangupState, holdState, answerState, dismissedFlag, endCallState, reconnectState, callState, overlayShowing)
        // Registration happens before the dispose lambda is built, so the removal always targets a
        // listener that was actually added.
        AlitaKernel.addListener(listener)
        // Leaving the composition removes this exact instance, the one registered above (what
        // DisposeAction kind 0 does).
        return scope.onDispose { AlitaKernel.removeListener(listener) }
    }
}

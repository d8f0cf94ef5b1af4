/*
 * Bundles three overlay bodies for the Compose runtime, chosen by mode. Mode 0 shows the media
 * picker, wired to MediaMessageSender for photos and videos. Mode 1 shows the voice reply screen
 * while a chat is active, and mode 2 shows the call screen while a call state is active. The
 * three-argument constructor fixes mode 1, while the four-argument one takes any mode and stores
 * activity as Any?, which mode 2 uses to carry a VoipCallState. Each body keeps its remembered
 * dismiss or hang-up handler in a keyed replaceable group, and marks trace start and end when
 * tracing is on.
 */
package app.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.ui.screen.ImagePickerScreen
import app.ui.screen.VoiceReplyScreen
import app.ui.screen.VoipCallScreen
import com.brinorex.wxkids.MainActivity
import com.brinorex.wxkids.data.model.ActiveChat
import com.brinorex.wxkids.data.model.VoipCallState
import kotlin.jvm.internal.Lambda

class OverlayLambda : Lambda<Any?>, (Any?, Any?, Any?) -> Any? {
    val mode: Int
    /**
     * In mode 0, this is the state that MediaMessageSender hides after a send; in mode 2 it holds
     * the Boolean passed to the call screen.
     */
    val activeChatState: MutableState<*>
    /**
     * Holds a MainActivity in modes 0 and 1 and a nullable VoipCallState in mode 2.
     */
    val activity: Any?
    val stateA: MutableState<*>

    constructor(activeChatState: MutableState<*>, activity: MainActivity, stateA: MutableState<*>) : super(3) {
        mode = 1
        this.activeChatState = activeChatState
        this.activity = activity
        this.stateA = stateA
    }

    /**
     * Any mode other than 0 or 1 falls into the call branch; every branch returns Unit.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (mode) {
            0 -> {
                val composer = p2 as Composer
                val composerChanged0 = (p3 as Number).toInt()
                if (isTraceInProgress()) traceEventStart(750799391, composerChanged0, -1, "com.brinorex.wxkids.MainActivity.onCreate.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainActivity.kt:1052)")
                val activityCapture = activity as MainActivity
                // Both senders are rebuilt on each recomposition: mode 0 sends images and mode 1
                // sends videos, and each hides the same overlay and menu states.
                val onImagePicked = MediaMessageSender(activityCapture, activeChatState, stateA, 0)
                val onVideoPicked = MediaMessageSender(activityCapture, activeChatState, stateA, 1)
                composer.startReplaceableGroup(1860307288)
                var remembered = composer.rememberedValue()
                if (remembered == Composer.Empty) {
                    // Stored on first composition only, so later calls reuse this IdLambda bound
                    // to the first activeChatState seen here.
                    remembered = IdLambda(activeChatState, 24)
                    composer.updateRememberedValue(remembered)
                }
                val onDismiss = remembered as () -> Unit
                composer.endReplaceableGroup()
                ImagePickerScreen(onImagePicked, onVideoPicked, onDismiss, null, composer, 384, 8)
                if (isTraceInProgress()) traceEventEnd()
            }
            1 -> {
                val composer = p2 as Composer
                val composerChanged0 = (p3 as Number).toInt()
                if (isTraceInProgress()) traceEventStart(-59642944, composerChanged0, -1, "com.brinorex.wxkids.MainActivity.onCreate.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainActivity.kt:1113)")
                // Without an active chat no voice reply screen is drawn, but the trace event still
                // ends.
                if ((activeChatState.value as ActiveChat?) != null) {
                    val activityCapture = activity as MainActivity
                    // Rebuilt on each recomposition, like the ActivityActionLambda passed as the
                    // screen's last callback.
                    val onSend = AlphaPulseLambda(activityCapture, 1)
                    composer.startReplaceableGroup(1860404407)
                    var remembered = composer.rememberedValue()
                    if (remembered == Composer.Empty) {
                        remembered = IdLambda(stateA, 28)
                        composer.updateRememberedValue(remembered)
                    }
                    val onDismiss = remembered as () -> Unit
                    composer.endReplaceableGroup()
                    VoiceReplyScreen(onSend, onDismiss, null, ActivityActionLambda(activityCapture, 3), composer, 48)
                }
                if (isTraceInProgress()) traceEventEnd()
            }
            else -> {
                val composer = p2 as Composer
                val composerChanged0 = (p3 as Number).toInt()
                if (isTraceInProgress()) traceEventStart(-1392646500, composerChanged0, -1, "com.brinorex.wxkids.MainActivity.onCreate.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MainActivity.kt:1150)")
                // A null or inactive call renders nothing but still ends the trace.
                val callState = activity as VoipCallState?
                if (callState != null && callState.isActive) {
                    val peerUsername = callState.peerUsername
                    val peerDisplayName = callState.peerDisplayName
                    val callType = callState.callType
                    val status = callState.status
                    // Cast without a null check, so in this mode activeChatState must hold a
                    // non-null Boolean.
                    val toggled = activeChatState.value as Boolean
                    composer.startReplaceableGroup(1860466787)
                    var remembered = composer.rememberedValue()
                    if (remembered == Composer.Empty) {
                        // The hang-up handler receives both stateA and the toggle state, and is
                        // created only once for this position.
                        remembered = StatePairLambda(stateA, activeChatState, 3)
                        composer.updateRememberedValue(remembered)
                    }
                    val onHangUp = remembered as () -> Unit
                    composer.endReplaceableGroup()
                    VoipCallScreen(peerUsername, peerDisplayName, callType, status, onHangUp, toggled, null, composer, 24576)
                }
                if (isTraceInProgress()) traceEventEnd()
            }
        }
        return Unit
    }

    /**
     * General constructor: the caller picks the mode and must supply field types that match it,
     * such as a VoipCallState or null for mode 2.
     */
    constructor(activity: Any?, activeChatState: MutableState<*>, stateA: MutableState<*>, mode: Int) : super(3) {
        this.mode = mode
        this.activity = activity
        this.activeChatState = activeChatState
        this.stateA = stateA
    }
}

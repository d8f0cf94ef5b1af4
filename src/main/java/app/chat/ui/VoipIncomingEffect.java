/*
 * Turns a pending (username, name, isVideo) Triple, as written by IncomingIntentEffect, into an
 * incoming ringing VoipCallState, but only when no call state exists yet. The pending slot is then
 * set to null either way, so a request that arrives during an existing call is dropped rather than
 * queued. The peer name falls back from the given name to the conversation title to the username.
 */
package app.chat.ui;

import androidx.compose.runtime.MutableState;

import app.kernel.AlitaKernel;

import com.brinorex.wxkids.data.model.VoipCallState;
import com.brinorex.wxkids.data.model.VoipCallStatus;
import com.brinorex.wxkids.data.model.VoipCallType;

import kotlin.Triple;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScope;

public final class VoipIncomingEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState pendingCall;
    public final MutableState callState;

    public VoipIncomingEffect(MutableState pendingCall, MutableState callState, Continuation continuation) {
        super(2, continuation);
        this.pendingCall = pendingCall;
        this.callState = callState;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new VoipIncomingEffect(this.pendingCall, this.callState, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object obj2) {
        return ((VoipIncomingEffect) create((CoroutineScope) scope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        VoipCallState newCallState;
        CoroutineSingletons coroutineSuspendedVal = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // (peer username, peer name, is video)
        Triple callInfo = (Triple) this.pendingCall.getValue();
        Unit unitVal = Unit.INSTANCE;
        // Nothing pending: callState is left as it is and the slot is not touched.
        if (callInfo == null) {
            return unitVal;
        }
        // An existing call takes priority; the new request skips this block but is still cleared
        // below.
        if (((VoipCallState) this.callState.getValue()) == null) {
            String username = (String) callInfo.getFirst();
            CharSequence displayName = (CharSequence) callInfo.getSecond();
            // Example: ("u1", "", false) with a blank conversation title gives peerName "u1" and
            // an AUDIO call.
            if (StringsKt.isBlank(displayName)) {
                displayName = AlitaKernel.getConversationTitle(username);
                if (StringsKt.isBlank(displayName)) {
                    displayName = username;
                }
            }
            String peerName = (String) displayName;
            // The third element must be a non-null Boolean, because it is unboxed here.
            VoipCallType callType = ((Boolean) callInfo.getThird()).booleanValue() ? VoipCallType.VIDEO : VoipCallType.AUDIO;
            // The new call is marked active in RINGING_IN; duration, mute and speaker keep their defaults.
            newCallState = new VoipCallState(true, username, peerName, callType, VoipCallStatus.RINGING_IN, 0, false, true);
            this.callState.setValue(newCallState);
        }
        // Clearing the slot marks the request as consumed.
        this.pendingCall.setValue(null);
        return unitVal;
    }
}

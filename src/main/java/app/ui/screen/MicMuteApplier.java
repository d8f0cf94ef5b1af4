/*
 * Suspend lambda that copies a Compose mute flag into the voice engine's shared capture-mute
 * switch. create builds a fresh instance bound to the same state for each run, invoke starts it at
 * once and returns Unit, and invokeSuspend reads the flag and updates the atomic switch.
 */
package app.ui.screen;

import android.util.Log;

import androidx.compose.runtime.MutableState;

import app.kernel.AlitaKernel;
import app.voice2.VoipAudioEngine;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class MicMuteApplier extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState mutedState;

    public MicMuteApplier(MutableState mutableState, Continuation completion) {
        super(2, completion);
        this.mutedState = mutableState;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new MicMuteApplier(this.mutedState, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        Unit unit = Unit.INSTANCE;
        ((MicMuteApplier) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the lambda was resumed with a failure, before any state is read.
        ResultKt.throwOnFailure(result);
        AlitaKernel alitaKernel = AlitaKernel.INSTANCE;
        // The state must hold a non-null Boolean, because unboxing a null throws here.
        boolean muted = ((Boolean) this.mutedState.getValue()).booleanValue();
        // compareAndSet succeeds only when the flag really changes, so the log line marks a real
        // toggle. For example, muted=true while captureMuted is already true leaves it alone and
        // logs nothing.
        if (VoipAudioEngine.captureMuted.compareAndSet(!muted, muted)) {
            Log.i("VoipAudioEngine", "麦克风静音: " + muted);
        }
        return Unit.INSTANCE;
    }
}

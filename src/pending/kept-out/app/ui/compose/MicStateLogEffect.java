/*
 * Coroutine body that copies the Compose mic flag into CallHelper.micState and writes a log line
 * under the tag VoipAudioEngine only when the stored value actually changes. It completes without
 * suspending.
 */
package app.ui.compose;

import android.util.Log;

import androidx.compose.runtime.MutableState;

import app.data.repo.CallHelper;

import app.kernel.AlitaKernel;

import app.util.AppHelper;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class MicStateLogEffect extends SuspendLambda implements Function2 {
    public final MutableState<Boolean> $micEnabled;

    public MicStateLogEffect(MutableState<Boolean> micEnabled, Continuation continuation) {
        super(2, continuation);
        this.$micEnabled = micEnabled;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new MicStateLogEffect(this.$micEnabled, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((MicStateLogEffect) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppHelper.throwOnFailure(result);
        AlitaKernel alitaKernel = AlitaKernel.INSTANCE;
        boolean booleanValue = this.$micEnabled.getValue().booleanValue();
        // The swap succeeds only if the stored value is the opposite of the new one. Example: the
        // state is true and the stored value is false, so true is stored and logged. A second run
        // finds true stored, the swap fails and nothing is logged.
        if (CallHelper.micState.compareAndSet(!booleanValue, booleanValue)) {
            Log.i("VoipAudioEngine", "\u9ea6\u514b\u98ce\u9759\u97f3: " + booleanValue);
        }
        return Unit.INSTANCE;
    }
}

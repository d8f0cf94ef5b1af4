/*
 * Coroutine body that sets a boolean Compose state to false and completes without suspending.
 */
package app.ui.compose;

import androidx.compose.runtime.MutableState;

import app.util.AppHelper;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ClearFlagEffect extends SuspendLambda implements Function2 {
    /**
     * The only state this effect touches, and it is only written here, never read.
     */
    public final MutableState<Boolean> $clearFlag;

    public ClearFlagEffect(MutableState<Boolean> clearFlag, Continuation continuation) {
        super(2, continuation);
        this.$clearFlag = clearFlag;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ClearFlagEffect(this.$clearFlag, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ClearFlagEffect) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppHelper.throwOnFailure(result);
        // Writes false on every run, so running it again leaves the flag false.
        this.$clearFlag.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
}

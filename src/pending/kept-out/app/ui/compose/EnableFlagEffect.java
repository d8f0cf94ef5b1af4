package app.ui.compose;

import androidx.compose.runtime.MutableState;

import app.util.AppHelper;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Sets $enableFlag to true each time it is launched and returns without suspending.
 */
public final class EnableFlagEffect extends SuspendLambda implements Function2 {
    public final MutableState<Boolean> $enableFlag;

    public EnableFlagEffect(MutableState<Boolean> enableFlag, Continuation continuation) {
        super(2, continuation);
        this.$enableFlag = enableFlag;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new EnableFlagEffect(this.$enableFlag, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((EnableFlagEffect) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppHelper.throwOnFailure(result);
        // Writing true when the flag is already true leaves it unchanged, so repeated launches
        // keep the flag set.
        this.$enableFlag.setValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}

/*
 * Coroutine body that calls AlitaKernel.onResume once and returns Unit; it captures no state and
 * does not suspend.
 */
package app.ui.screen;

import app.kernel.AlitaKernel;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

public final class StartupRefreshTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Unlike the other tasks here, this one takes arity as a constructor argument; create always
     * passes 2, the arity of the two-argument invoke.
     */
    public StartupRefreshTask(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each run gets a fresh instance, and there is no captured state to copy into it.
        return new StartupRefreshTask(2, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        StartupRefreshTask task = (StartupRefreshTask) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspendState = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        AlitaKernel alitaKernel = AlitaKernel.INSTANCE;
        // Exceptions from onResume are not caught, so they reach whoever launched the coroutine.
        AlitaKernel.onResume();
        return Unit.INSTANCE;
    }
}

/*
 * Coroutine body that calls AlitaKernel.onForeground once per run and then returns Unit without
 * suspending.
 */
package app.ui.compose;

import app.kernel.AlitaKernel;

import app.util.AppHelper;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class EngineInitEffect extends SuspendLambda implements Function2 {

    /**
     * The arity comes from the caller here, while create always passes 2, which matches the
     * two-argument invoke.
     */
    public EngineInitEffect(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new EngineInitEffect(2, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each invoke builds a fresh copy through create and runs it, so no state carries over
        // between launches.
        return ((EngineInitEffect) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppHelper.throwOnFailure(result);
        AlitaKernel alitaKernel = AlitaKernel.INSTANCE;
        AlitaKernel.onForeground();
        return Unit.INSTANCE;
    }
}

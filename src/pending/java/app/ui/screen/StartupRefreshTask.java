package app.ui.screen;

import app.kernel.AlitaKernel;
import app.kernel.functions.ComposableFunction2;
import app.util2.AndroidUtils;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import core.UnitValue;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import coroutine.context.ResumeHandle;
import tasks.TaskScope;

/**
 * Coroutine body whose only work is calling AlitaKernel.onResume. Its result is always Unit.
 */
public final class StartupRefreshTask extends SuspendLambda implements ComposableFunction2 {
    public StartupRefreshTask(int arity, ResumeHandle continuation) {
        super(arity, continuation);
    }

    @Override
    public final ResumeHandle create(Object value, ResumeHandle continuation) {
        // A copy always gets arity 2, whatever arity this instance was built with.
        return new StartupRefreshTask(2, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        StartupRefreshTask task = (StartupRefreshTask) create((TaskScope) scope, (ResumeHandle) completion);
        UnitValue unit = UnitValue.Unit;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspendState = CoroutineSingletons.COROUTINE_SUSPENDED;
        AndroidUtils.throwIfFailed(result);
        AlitaKernel alitaKernel = AlitaKernel.INSTANCE;
        AlitaKernel.onResume();
        return UnitValue.Unit;
    }
}

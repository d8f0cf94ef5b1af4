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
 * Returns the member count for $key as an Integer. Any exception gives 0, so a failure reads the
 * same as an empty room.
 */
public final class CountTask extends SuspendLambda implements ComposableFunction2 {
    public final String $key;

    public CountTask(String key, ResumeHandle continuation) {
        super(2, continuation);
        this.$key = key;
    }

    @Override
    public final ResumeHandle create(Object value, ResumeHandle continuation) {
        return new CountTask(this.$key, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Unlike the tasks that discard their result, invoke passes the count back to the caller.
        return ((CountTask) create((TaskScope) scope, (ResumeHandle) completion)).invokeSuspend(UnitValue.Unit);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspendState = CoroutineSingletons.COROUTINE_SUSPENDED;
        AndroidUtils.throwIfFailed(result);
        try {
            AlitaKernel alitaKernel = AlitaKernel.INSTANCE;
            return new Integer(AlitaKernel.getChatRoomMemberCount(this.$key));
        } catch (Throwable ignored) {
            return new Integer(0);
        }
    }
}

/*
 * Coroutine body that looks up the member count of one chat room, identified by the captured key,
 * and returns it boxed as an Integer. create copies the key into a fresh instance for each run,
 * and invoke runs that instance to completion without suspending.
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

public final class CountTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $key;

    public CountTask(String key, Continuation continuation) {
        super(2, continuation);
        this.$key = key;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new CountTask(this.$key, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((CountTask) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspendState = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        try {
            AlitaKernel alitaKernel = AlitaKernel.INSTANCE;
            return new Integer(AlitaKernel.getChatRoomMemberCount(this.$key));
        } catch (Throwable ignored) {
            // Any failure in the kernel lookup yields 0, so a caller cannot tell an error apart
            // from a room with no members.
            return new Integer(0);
        }
    }
}

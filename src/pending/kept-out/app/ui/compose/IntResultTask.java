/*
 * Coroutine body that asks AlitaKernel for the member count of one chatroom and returns it boxed
 * as an Integer. It returns 0 when the lookup fails in any way.
 */
package app.ui.compose;

import app.kernel.AlitaKernel;

import app.util.AppHelper;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class IntResultTask extends SuspendLambda implements Function2 {
    /**
     * The chatroom id from the constructor, carried into every copy that create makes.
     */
    public final String $this_caughtDefault;

    public IntResultTask(String chatroomId, Continuation continuation) {
        super(2, continuation);
        this.$this_caughtDefault = chatroomId;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new IntResultTask(this.$this_caughtDefault, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((IntResultTask) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppHelper.throwOnFailure(result);
        // Any Throwable from the lookup, errors included, is caught and turned into 0. Callers
        // therefore cannot tell a failed lookup from a room that reports zero members.
        try {
            AlitaKernel alitaKernel = AlitaKernel.INSTANCE;
            return Integer.valueOf(AlitaKernel.getChatroomMemberCount(this.$this_caughtDefault));
        } catch (Throwable unused) {
            return 0;
        }
    }
}

/*
 * Coroutine body that loads pending friend requests from AlitaKernel into the captured Compose
 * state, then asks the kernel to refresh its network state and trigger a sync. The three kernel
 * calls run in that order, on whatever dispatcher launches the coroutine, with no suspension
 * points between them. invoke always returns Unit.
 */
package app.ui.screen;

import androidx.compose.runtime.MutableState;

import java.util.List;

import app.kernel.AlitaKernel;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

public final class LoadListState extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState $friendRequests;

    public LoadListState(MutableState friendRequests, Continuation continuation) {
        super(2, continuation);
        this.$friendRequests = friendRequests;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new LoadListState(this.$friendRequests, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        LoadListState task = (LoadListState) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspendState = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        AlitaKernel alitaKernel = AlitaKernel.INSTANCE;
        List friendRequests = AlitaKernel.getFriendRequests();
        // The list is stored before the refresh and sync calls run, so it shows the kernel's data
        // as it stood before any sync this task triggers.
        this.$friendRequests.setValue(friendRequests);
        AlitaKernel.refreshNetwork();
        AlitaKernel.triggerSync(false);
        return Unit.INSTANCE;
    }
}

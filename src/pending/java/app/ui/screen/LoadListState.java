package app.ui.screen;

import androidx.compose.runtime.MutableState;

import java.util.List;

import app.kernel.AlitaKernel;
import app.kernel.functions.ComposableFunction2;
import app.util2.AndroidUtils;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import core.UnitValue;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import coroutine.context.ResumeHandle;
import tasks.TaskScope;

/**
 * Loads the friend requests into the state, then refreshes the network and triggers a sync.
 */
public final class LoadListState extends SuspendLambda implements ComposableFunction2 {
    public final MutableState $friendRequests;

    public LoadListState(MutableState friendRequests, ResumeHandle continuation) {
        super(2, continuation);
        this.$friendRequests = friendRequests;
    }

    @Override
    public final ResumeHandle create(Object value, ResumeHandle continuation) {
        return new LoadListState(this.$friendRequests, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        LoadListState task = (LoadListState) create((TaskScope) scope, (ResumeHandle) completion);
        UnitValue unit = UnitValue.Unit;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspendState = CoroutineSingletons.COROUTINE_SUSPENDED;
        AndroidUtils.throwIfFailed(result);
        AlitaKernel alitaKernel = AlitaKernel.INSTANCE;
        // The state receives the list as it stands now. The refresh and sync that follow do not
        // touch $friendRequests here.
        List friendRequests = AlitaKernel.getFriendRequests();
        this.$friendRequests.setValue(friendRequests);
        AlitaKernel.refreshNetwork();
        AlitaKernel.triggerSync(false);
        return UnitValue.Unit;
    }
}

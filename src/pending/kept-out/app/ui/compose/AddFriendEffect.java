/*
 * Coroutine body that runs only when adding is allowed: it sets the request status to ADD_FRIEND
 * and then calls the add callback. create copies the three captured values onto a new
 * continuation, and invoke runs that copy once with Unit. The body has no suspension points, so it
 * finishes in one step.
 */
package app.ui.compose;

import androidx.compose.runtime.MutableState;

import app.util.AppHelper;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AddFriendEffect extends SuspendLambda implements Function2 {
    public final boolean $canAdd;
    public final MutableState<ContactRequestType> $fetchStatus;
    public final Function0 $onAdd;

    public AddFriendEffect(boolean canAdd, Function0 onAdd, MutableState<ContactRequestType> fetchStatus, Continuation continuation) {
        super(2, continuation);
        this.$canAdd = canAdd;
        this.$onAdd = onAdd;
        this.$fetchStatus = fetchStatus;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new AddFriendEffect(this.$canAdd, this.$onAdd, this.$fetchStatus, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((AddFriendEffect) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppHelper.throwOnFailure(result);
        // The status is written before onAdd runs, so the callback already sees ADD_FRIEND. With
        // canAdd false, neither the status nor the callback is touched.
        if (this.$canAdd) {
            this.$fetchStatus.setValue(ContactRequestType.ADD_FRIEND);
            this.$onAdd.invoke();
        }
        return Unit.INSTANCE;
    }
}

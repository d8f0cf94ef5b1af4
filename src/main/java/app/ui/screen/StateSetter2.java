/*
 * Coroutine body that writes the captured string into the captured Compose MutableState and
 * returns Unit without suspending. create copies both references into a new instance for each run,
 * so repeated launches set the same value on the same state.
 */
package app.ui.screen;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

public final class StateSetter2 extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $value;
    public final MutableState $this_update;

    public StateSetter2(String value, MutableState state, Continuation continuation) {
        super(2, continuation);
        this.$value = value;
        this.$this_update = state;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new StateSetter2(this.$value, this.$this_update, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        StateSetter2 task = (StateSetter2) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspendState = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        // setValue replaces the whole state value; anything reading the state sees the new string
        // on its next read or recomposition.
        this.$this_update.setValue(this.$value);
        return Unit.INSTANCE;
    }
}

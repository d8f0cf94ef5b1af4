package app.ui.screen;

import androidx.compose.runtime.MutableState;

import app.kernel.functions.ComposableFunction2;
import app.util2.AndroidUtils;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import core.UnitValue;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import coroutine.context.ResumeHandle;
import tasks.TaskScope;

/**
 * Writes $value into the given state when the task runs, not when it is created. The coroutine
 * result is always Unit.
 */
public final class StateSetter2 extends SuspendLambda implements ComposableFunction2 {
    public final String $value;
    public final MutableState $this_update;

    public StateSetter2(String value, MutableState state, ResumeHandle continuation) {
        super(2, continuation);
        this.$value = value;
        this.$this_update = state;
    }

    @Override
    public final ResumeHandle create(Object value, ResumeHandle continuation) {
        // A copy keeps the same value and state, so every run writes the same string.
        return new StateSetter2(this.$value, this.$this_update, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        StateSetter2 task = (StateSetter2) create((TaskScope) scope, (ResumeHandle) completion);
        UnitValue unit = UnitValue.Unit;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspendState = CoroutineSingletons.COROUTINE_SUSPENDED;
        AndroidUtils.throwIfFailed(result);
        this.$this_update.setValue(this.$value);
        return UnitValue.Unit;
    }
}

/*
 * A suspend lambda that takes one number and reports whether it is greater than zero. invoke
 * unboxes the argument, calls create to build a fresh instance holding that value, then runs
 * invokeSuspend on it, which returns the boxed comparison without ever suspending.
 */
package flow;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.util2.AndroidUtils;

public final class PositiveCheckLambda extends SuspendLambda implements Function2<Object, Object, Object> {
  public int value;

  @Override
  public final Continuation create(Object $this$create, Continuation it) {
    // Each call gets its own instance so the stored value is never shared. The 2 is the lambda's
    // arity: the argument plus the continuation.
    PositiveCheckLambda positiveCheckLambda = new PositiveCheckLambda(2, it);
    // Casting through Number accepts any boxed numeric type; a non-number argument throws
    // ClassCastException here.
    positiveCheckLambda.value = ((Number)$this$create).intValue();
    return positiveCheckLambda;
  }


  @Override
  public final Object invoke(Object value, Object continuation) {
    int  value1 = ((Number)value).intValue();
    Continuation continuation1 = (Continuation)continuation;
    PositiveCheckLambda positiveCheck = (PositiveCheckLambda)create(value1, continuation1);
    return positiveCheck.invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    CoroutineSingletons suspendMarker= CoroutineSingletons.COROUTINE_SUSPENDED;
    // If a failed Result is passed in, this rethrows its exception instead of computing anything.
    kotlin.ResultKt.throwOnFailure($result);
    // Example: a value of 3 gives true; 0 or -1 gives false.
    return value > 0;
  }

  public PositiveCheckLambda(int size, Continuation continuation) {
    super(size, continuation);
  }
}

/*
 * A coroutine body that, once resumed without a failure result, starts a conversation sync with
 * the flag false and completes with Unit. create builds a fresh instance bound to the given
 * continuation, and invoke runs that instance's body at once.
 */
package app.chat;

import app.kernel.AlitaKernel;

import app.kernel.functions.ComposableFunction2;

import app.util2.AndroidUtils;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

public final class ClearStateAction extends SuspendLambda implements ComposableFunction2<Object, Object, Object> {
   public ClearStateAction(int arity, Continuation completion) {
      super(arity, completion);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      kotlin.ResultKt.throwOnFailure($result);
      // The false argument sets this apart from the pull-to-refresh path, which passes true.
      AlitaKernel.syncConversations(false);
      return Unit.INSTANCE;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new app.chat.ClearStateAction(2, completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      return ((app.chat.ClearStateAction)this.create((CoroutineScope)p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
   }
}

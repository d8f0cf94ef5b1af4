/*
 * Performs a pull-to-refresh. Unless the kernel is in background mode, it notifies the application
 * of a network change and starts a conversation sync. It then polls for up to 1.5 seconds until
 * the foreground flag clears, syncs conversation times and signals that the session is ready.
 * Finally it logs the outcome and elapsed time, schedules a follow-up kernel task 600 ms later,
 * and returns whether the sync steps completed without throwing.
 */
package app.chat;

import app.kernel.KernelTask;

import app.kernel.AlitaKernel;

import app.kernel.functions.ComposableFunction2;

import app.util2.AndroidUtils;

import app.ui.ComposeUtils;

import com.tencent.wechat.alita.interfaces.Application;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

public final class NetworkRefreshAction extends SuspendLambda implements ComposableFunction2<Object, Object, Object> {
   public NetworkRefreshAction(int arity, Continuation completion) {
      super(arity, completion);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      kotlin.ResultKt.throwOnFailure($result);
      AlitaKernel kernel = AlitaKernel.INSTANCE;
      // In background mode it returns false at once, with no notification, log or follow-up task.
      if (AlitaKernel.backgroundMode) {
         return false;
      } else {
         long ts = System.currentTimeMillis();
         boolean ok = false;

         // The network-change notice is best effort; a failure here does not change ok.
         try {
            Application application = AlitaKernel.application;
            if (application != null) {
               application.networkChange();
            }
         } catch (Throwable e) {
         }

         try {
            AlitaKernel.syncConversations(true);
            // The deadline is fixed once, so with 80 ms sleeps the loop gives up after about 19
            // checks of the flag.
            long endTime = System.currentTimeMillis() + 1500L;

            // wait up to 1.5 s for the foreground sync to finish
            while(AlitaKernel.foregroundActive) {
               if (System.currentTimeMillis() >= endTime) {
                  break;
               }

               try {
                  Thread.sleep(80L);
               } catch (InterruptedException e) {
                  // This restores the interrupt flag for callers and stops waiting; the sync steps
                  // below still run.
                  Thread.currentThread().interrupt();
                  break;
               }
            }

            // These steps run even if the deadline passed while the flag was still set.
            AlitaKernel.syncConversationTimes();
            AlitaKernel.onSessionReady();
            // ok becomes true only when every step in this try block returned without throwing.
            ok = true;
         } catch (Throwable e) {
            ComposeUtils.reportLog("下拉刷新失败: ", e.getMessage(), "AlitaKernel", true);
         }

         StringBuilder message = (new StringBuilder()).append("🔄 下拉刷新完成 ok=").append(ok).append(" 耗时=").append(System.currentTimeMillis() - ts).append("ms");
         AlitaKernel.addLog("AlitaKernel", message.toString(), false);

         try {
            // A failure to post is ignored; the return value is already decided.
            AlitaKernel.mainHandler.postDelayed(new KernelTask(10), 600L);
         } catch (Throwable e) {
         }

         return ok;
      }
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      return new app.chat.NetworkRefreshAction(2, completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      return ((app.chat.NetworkRefreshAction)this.create((CoroutineScope)p1, (Continuation)p2)).invokeSuspend(Unit.INSTANCE);
   }
}

/*
 * Base dispatcher that owns one CoroutineScheduler, created from the given keep-alive time, name
 * and pool sizes, and hands every runnable to it.
 */
package task.scheduler;

import dispatch.ChatItemAction;

public abstract class SchedulerDispatcher extends ChatItemAction {
    public final CoroutineScheduler scheduler;

    public SchedulerDispatcher(long idleWorkerKeepAliveNs, String schedulerName, int corePoolSize, int maxPoolSize) {
        this.scheduler = new CoroutineScheduler(idleWorkerKeepAliveNs, schedulerName, corePoolSize, maxPoolSize);
    }

    @Override
    public final void dispatch(L2.i_2 context, Runnable runnable) {
        // dispatch passes false and dispatchYield passes true as the boolean to
        // CoroutineScheduler.dispatch, each with its own int argument.
        CoroutineScheduler.dispatch(this.scheduler, runnable, false, 6);
    }

    @Override
    public final void dispatchYield(L2.i_2 context, Runnable runnable) {
        CoroutineScheduler.dispatch(this.scheduler, runnable, true, 2);
    }
}

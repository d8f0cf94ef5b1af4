/*
 * Dispatcher for blocking work that has no scheduler of its own and submits to the one owned by
 * DefaultDispatcher.instance. dispatch and dispatchYield differ only in the boolean they pass to
 * dispatchInternal.
 */
package task.scheduler;

import dispatch.SubscriptionRegistry;

public final class BlockingDispatcher extends SubscriptionRegistry {
    /**
     * Single shared instance, built when the class loads.
     */
    public static final BlockingDispatcher instance = new BlockingDispatcher();

    @Override
    public final void dispatch(L2.i_2 context, Runnable runnable) {
        SchedulerDispatcher schedulerDispatcher = DefaultDispatcher.instance;
        // Every task is submitted with DispatcherConfig.blockingContext.
        tasks.TaskContext taskContext = DispatcherConfig.blockingContext;
        schedulerDispatcher.scheduler.dispatchInternal(runnable, taskContext, false);
    }

    @Override
    public final void dispatchYield(L2.i_2 context, Runnable runnable) {
        SchedulerDispatcher schedulerDispatcher = DefaultDispatcher.instance;
        tasks.TaskContext taskContext = DispatcherConfig.blockingContext;
        // The true flag is the only difference from dispatch.
        schedulerDispatcher.scheduler.dispatchInternal(runnable, taskContext, true);
    }

    @Override
    public final SubscriptionRegistry limitedParallelism(int parallelism) {
        executor.ErrorMapper.checkParallelism(parallelism);
        // A request for at least maxPoolSize returns this dispatcher unchanged, and any smaller
        // value gets the superclass's limited view.
        if (parallelism >= DispatcherConfig.maxPoolSize) {
            return this;
        }
        return super.limitedParallelism(parallelism);
    }
}

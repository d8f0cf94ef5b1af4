/*
 * Default dispatcher: a SchedulerDispatcher whose single instance is built at class load from the
 * keep-alive time, name and pool sizes in DispatcherConfig. It refuses to close and renders as
 * Dispatchers.Default.
 */
package task.scheduler;

import dispatch.SubscriptionRegistry;

public final class DefaultDispatcher extends SchedulerDispatcher {
    public static final DefaultDispatcher instance;

    @Override
    public final void close() {
        // close always throws, so the shared scheduler cannot be shut down through this object.
        throw new UnsupportedOperationException("Dispatchers.Default cannot be closed");
    }

    @Override
    public final SubscriptionRegistry limitedParallelism(int parallelism) {
        executor.ErrorMapper.checkParallelism(parallelism);
        // A request of at least corePoolSize returns this dispatcher itself; e.g. with
        // corePoolSize 4, parallelism 4 or 8 returns this and 2 goes to the superclass.
        if (parallelism >= DispatcherConfig.corePoolSize) {
            return this;
        }
        return super.limitedParallelism(parallelism);
    }

    @Override
    public final String toString() {
        return "Dispatchers.Default";
    }

    public DefaultDispatcher(long idleWorkerKeepAliveNs, String schedulerName, int corePoolSize, int maxPoolSize) {
        super(idleWorkerKeepAliveNs, schedulerName, corePoolSize, maxPoolSize);
    }

    static {
        int corePoolSize = DispatcherConfig.corePoolSize;
        int maxPoolSize = DispatcherConfig.maxPoolSize;
        // Runs once, so every user of instance shares one scheduler built with these settings.
        instance = new DefaultDispatcher(DispatcherConfig.idleWorkerKeepAliveNs, DispatcherConfig.defaultSchedulerName, corePoolSize, maxPoolSize);
    }
}

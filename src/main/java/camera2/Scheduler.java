package camera2;

import java.util.concurrent.Executor;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import app.tasks.Keyed;
import app.tasks.ScheduledTask;
import messaging.Message2;
import ownership.TaskOwner;
import support.MessageMatcher;

/**
 * The app's task pool (set up once at boot by RxRuntime.initThreading): every job runs as a
 * ScheduledTask, ordered by trigger time, gated by the per-key permits and traced. A task that
 * must wait for a permit comes back through onScheduled with its new trigger time.
 */
public final class Scheduler extends TaskOwner implements Executor {

    public static Scheduler instance;

    /** Set once the pool has shut down: from then on nothing is queued any more. */
    public final AtomicBoolean running = new AtomicBoolean();

    public final ThreadConfig config;

    private final ScheduledThreadPoolExecutor pool;

    public Scheduler(ThreadConfig config) {
        this.config = config;
        this.pool = new TaskPool(Math.max(1, config.threadCount), new PoolThreadFactory());
    }

    /** Runs runnable as soon as a thread is free. */
    @Override
    public void execute(Runnable runnable) {
        scheduleDelayed(runnable, 0L, true);
    }

    /** Runs runnable as soon as a thread is free; the returned task can be cancelled. */
    public ScheduledTask schedule(Runnable runnable) {
        return scheduleDelayed(runnable, 0L, true);
    }

    /** Runs runnable after delayMs (a past time runs at once); traced selects the trace counters. */
    public ScheduledTask scheduleDelayed(Runnable runnable, long delayMs, boolean traced) {
        ScheduledTask task = new ScheduledTask(runnable, System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(delayMs), traced);
        submit(task);
        return task;
    }

    /** Like scheduleDelayed, but the task counts under key for its permits and trace. */
    public ScheduledTask scheduleWithKey(Runnable runnable, long delayMs, String key, boolean traced) {
        return scheduleDelayed(new KeyedRunnable(key, runnable), delayMs, traced);
    }

    /** Queues task (its trigger time already set) with this scheduler as its owner. */
    public ScheduledTask submit(ScheduledTask task) {
        task.owner = this;
        if (running.get() || cancelFlag.get()) {
            task.cancel(false);
            return task;
        }
        pool.schedule(task, task.getDelay(TimeUnit.NANOSECONDS), TimeUnit.NANOSECONDS);
        return task;
    }

    /** Stops the pool: queued tasks are dropped, running ones finish. */
    public void shutdown() {
        running.set(true);
        pool.shutdown();
    }

    /**
     * Offers every task still waiting in the pool to matcher (the runnable unwrapped from its
     * key); the ones it matches are taken out of the queue.
     */
    public void removeMatching(MessageMatcher matcher) {
        for (Object queued : pool.getQueue().toArray()) {
            if (!(queued instanceof ScheduledTask)) {
                continue;
            }
            ScheduledTask task = (ScheduledTask) queued;
            Runnable runnable = task.runnable;
            if (runnable instanceof KeyedRunnable) {
                runnable = ((KeyedRunnable) runnable).runnable;
            }
            if (runnable != null && matcher.removeMatchingMessage(new Message2(task, runnable))) {
                pool.remove(task);
            }
        }
    }

    @Override
    public void onScheduled(ScheduledTask task) {
        if (!running.get()) {
            pool.schedule(task, task.getDelay(TimeUnit.NANOSECONDS), TimeUnit.NANOSECONDS);
        }
    }

    @Override
    public void onCancelled(ScheduledTask task) {
        pool.remove(task);
    }

    @Override
    public String getTraceTag() {
        return "Scheduler";
    }

    /** Queues the ScheduledTask itself, so its own trigger time and order decide when it runs. */
    private static final class TaskPool extends ScheduledThreadPoolExecutor {
        TaskPool(int threads, ThreadFactory factory) {
            super(threads, factory);
            setRemoveOnCancelPolicy(true);
        }

        @Override
        protected <V> RunnableScheduledFuture<V> decorateTask(Runnable runnable, RunnableScheduledFuture<V> task) {
            if (runnable instanceof ScheduledTask) {
                @SuppressWarnings("unchecked")
                RunnableScheduledFuture<V> own = (RunnableScheduledFuture<V>) runnable;
                return own;
            }
            return task;
        }
    }

    private static final class PoolThreadFactory implements ThreadFactory {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "Scheduler-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    }

    /** A runnable counted under a given key. */
    private static final class KeyedRunnable implements Runnable, Keyed {
        private final String key;
        private final Runnable runnable;

        KeyedRunnable(String key, Runnable runnable) {
            this.key = key;
            this.runnable = runnable;
        }

        @Override
        public String getKey() {
            return key;
        }

        @Override
        public void run() {
            runnable.run();
        }
    }
}

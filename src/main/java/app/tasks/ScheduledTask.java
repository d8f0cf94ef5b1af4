/*
 * A one-shot FutureTask that fires at a System.nanoTime trigger and is throttled per key through
 * the shared counterRegistry and a per-key RateLimitState kept in AbstractPermitHolder.registry.
 * run() first asks for a permit. When refused, it either moves scheduledTime forward and passes
 * itself to owner.onScheduled as WAITING, or gives up as THROW. With a permit it runs the wrapped
 * runnable, and FutureTask routes any failure into setException, which records ERROR and the
 * throwable. Afterwards the elapsed wall and CPU times feed per-key trace statistics, the permit
 * is released when tracing is on, each outcome is reported to the logger, and a recorded error is
 * rethrown; owner must be set before run(), while cancel() allows it to be null.
 */
package app.tasks;

import connectivity.ConnectivityHolder;
import ownership.TaskOwner;

import android.os.Looper;

import java.util.HashMap;
import java.util.concurrent.Delayed;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import app.permit.AbstractPermitHolder;
import app.ratelimit.RateLimitState;
import ui.BitmapUtil;
import task.TaskNode;
import runnables.IndexedRunnable;

import camera2.CameraPolicy;
import camera2.MessageDownloadRequest;
import camera2.Scheduler;
import camera2.SchedulerAction;
import camera2.TaskState;

import tracing.TraceEvent;
import tracing.TraceRecorder;
import tracing.TraceStats;

import static diagnostics.Diagnostics.logger;

public class ScheduledTask extends FutureTask implements RunnableScheduledFuture, Keyed, TrackedFuture {
    static {
        new CameraPolicy();
    }
    /**
     * Process-wide counter that gives each task its creation order; compareTo uses it to break
     * ties between equal trigger times.
     */
    public static final AtomicLong SEQUENCE = new AtomicLong();
    /**
     * One permit holder shared by every task; run() and cancel() acquire, wait on and release
     * permits per ConnectivityHolder through it.
     */
    public static final AbstractPermitHolder counterRegistry = BitmapUtil.rateLimiter;
    /**
     * Fixed in the constructor, so getKey keeps working after done() clears runnable.
     */
    public final String key;
    public final long sequenceNumber;
    public final int hash;
    /**
     * Absolute System.nanoTime trigger; run() moves it forward when a permit is refused, and
     * getDelay and compareTo read it.
     */
    public volatile long scheduledTime;
    public Runnable runnable;
    /**
     * Built lazily by getCounterHolder and null until first needed.
     */
    public ConnectivityHolder counterHolder;
    /**
     * Moves from CREATED to WAITING or RUNNING and then to COMPLETE, ERROR, CANCEL or THROW,
     * driven by run(), cancel() and setException.
     */
    public TaskState state;
    public Throwable error;
    public TaskOwner owner;
    /**
     * Holds the uptime in ms when the run starts, then is overwritten with the elapsed wall ms
     * once it ends; cpuStartTime does the same with thread CPU time.
     */
    public long startTime = 0;
    public long cpuStartTime = 0;
    /**
     * Taken from the constructor's test flag; permits are prepared and released, and trace stats
     * are kept, only while this is true and BitmapUtil.tracer is non-null.
     */
    public boolean tracingEnabled = true;

    static {
        Looper mainLooper = Looper.getMainLooper();
        mainLooper.getThread().getId();
    }

    /**
     * r must be non-null: FutureTask rejects a null runnable, and r.hashCode() is taken below.
     */
    public ScheduledTask(Runnable r, long triggerTime, boolean test) {
        super(r, null);
        this.sequenceNumber = SEQUENCE.getAndIncrement();
        this.state = TaskState.CREATED;
        this.runnable = r;
        this.scheduledTime = triggerTime;
        // this.key is still null at this point, so getKey derives the key from runnable: the Keyed
        // runnable's own key, or else its class name. runnable must therefore be assigned first.
        this.key = getKey();
        this.hash = r.hashCode();
        this.tracingEnabled = test;
        if (test && BitmapUtil.tracer != null) {
            counterRegistry.prepare(getCounterHolder());
        }

        // Reports CREATED with the remaining delay in ns, which is negative if the trigger time
        // has already passed.
        logger.onReport(this.getKey(), this.hash, this.state, triggerTime - java.lang.System.nanoTime(), "");
    }

    /**
     * Tasks sharing a key share one RateLimitState, found or created in the static registry under
     * a lock on the map, so its counter counts across all of them. Only the lookup is locked; the
     * holder field is filled without a lock, but any holder built for this key wraps the same
     * state.
     */
    public final ConnectivityHolder getCounterHolder() {
        if (counterHolder == null) {
            HashMap states = AbstractPermitHolder.registry;
            RateLimitState limitState;
            synchronized (states) {
                limitState = (RateLimitState) states.get(key);
                if (limitState == null) {
                    limitState = new RateLimitState(new AtomicInteger());
                    states.put(key, limitState);
                }
            }
            counterHolder = new ConnectivityHolder(limitState);
        }
        return counterHolder;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // Only a call that actually cancels the FutureTask gets past here, so the release, the
        // CANCEL report and owner.onCancelled happen at most once; a finished or already cancelled
        // task returns false untouched.
        if (super.cancel(mayInterruptIfRunning)) {
            state = TaskState.CANCEL;
            if (tracingEnabled && BitmapUtil.tracer != null) {
                counterRegistry.release(getCounterHolder());
            }
            logger.onReport(this.getKey(), hash, state, 0L, "");
            if (owner != null) owner.onCancelled(this);
            return true;
        }
        return false;
    }

    @Override
    public final int compareTo(Object other) {
        if (other == this) return 0;

        Delayed delayed = (Delayed) other;

        if (delayed instanceof ScheduledTask) {
            ScheduledTask o = (ScheduledTask) delayed;

            // Times are compared by their difference, the usual way for nanoTime values. Equal
            // times fall back to sequenceNumber, so distinct tasks never compare equal: two tasks
            // due at the same instant with sequence 3 and 7 give -1 for the first, keeping
            // creation order.
            long diff = scheduledTime - o.scheduledTime;

            if (diff < 0)
                return -1;

            if (diff > 0)
                return 1;

            return sequenceNumber < o.sequenceNumber ? -1 : 1;
        } else {
            // Other Delayed types are compared by their remaining delay in ns, and equal delays
            // return 0.
            TimeUnit unit = TimeUnit.NANOSECONDS;
            long diff = getDelay(unit) - delayed.getDelay(unit);

            return (diff < 0) ? -1 : (diff > 0) ? 1 : 0;
        }
    }

    @Override
    public final void done() {
        super.done();
        // FutureTask calls this once the outcome is set; dropping the runnable lets it be
        // collected, which is why key is cached.
        runnable = null;
    }

    @Override
    public final void finalize() throws Throwable {
        super.finalize();
        // A task collected before it ran, still CREATED or WAITING, is cancelled so its permit is
        // released and its owner told; running or finished tasks are left alone.
        if (state == TaskState.CREATED || state == TaskState.WAITING) {
            cancel(false);
        }
    }

    @Override
    public final long getDelay(TimeUnit unit) {
        // Negative once the trigger time has passed.
        return unit.convert(scheduledTime - java.lang.System.nanoTime(), TimeUnit.NANOSECONDS);
    }

    @Override
    public final String getKey() {
        String str = this.key;
        if (str == null) {
            Runnable r = this.runnable;
            if (r instanceof Keyed) {
                return ((Keyed) r).getKey();
            }
            return r.getClass().getName();
        }
        return str;
    }

    @Override
    public final boolean isPeriodic() {
        // The task is never periodic; the only re-timing is run() moving scheduledTime when a
        // permit is refused.
        return false;
    }

    @Override
    public void run() {
        // A cancelled task does nothing, and takes no permit.
        if (isCancelled()) {
            return;
        }

        // On refusal, waitFor returns how many ns to wait, and a negative result ends the task as
        // THROW. For example, a result of 2,000,000 sets the trigger 2 ms from now, marks the task
        // WAITING and passes it to owner.onScheduled, returning without running the runnable.
        if (!counterRegistry.tryAcquire(getCounterHolder())) {
            long result = counterRegistry.waitFor(getCounterHolder(), TimeUnit.NANOSECONDS);

            if (result >= 0) {
                scheduledTime = java.lang.System.nanoTime() + result;

                state = TaskState.WAITING;
                owner.onScheduled(this);

                logger.onFrame(scheduledTime - java.lang.System.nanoTime(), this.getKey(), owner.getTraceTag(), hash, ((RateLimitState) getCounterHolder().state).counter.get());
            } else {
                // Giving up ends the task as THROW without running the runnable.
                state = TaskState.THROW;
                if (tracingEnabled && BitmapUtil.tracer != null) {
                    counterRegistry.release(getCounterHolder());
                }
                logger.onReport(this.getKey(), hash, state, 0L, owner.getTraceTag());
            }
            return;
        }

        // Both clocks are in ms: uptimeMillis excludes deep sleep, and currentThreadTimeMillis
        // counts only this thread's CPU time.
        startTime = android.os.SystemClock.uptimeMillis();
        cpuStartTime = android.os.SystemClock.currentThreadTimeMillis();
        state = TaskState.RUNNING;
        // Here startTime is still the absolute uptime, not a duration.
        logger.onReport(this.getKey(), hash, state, startTime, owner.getTraceTag());
        if (tracingEnabled && BitmapUtil.tracer != null) {
            // Adds one to the per-key counter shared by all tasks of this key, retrying when
            // another thread changed it between get and compareAndSet; run() reports this counter
            // when a permit is refused.
            AtomicInteger counter = ((RateLimitState) getCounterHolder().state).counter;
            int current;
            do {
                current = counter.get();
            } while (!counter.compareAndSet(current, current + 1));
        }
        Looper.myLooper();
        Thread.currentThread();
        try {
            // The owner's shared cancel flag is checked only now, after the permit was taken; when
            // it is set, cancel(false) moves the state to CANCEL, and the end of run() then skips
            // stats and reporting.
            if (((AtomicBoolean) owner.cancelFlag).get()) {
                cancel(false);
            } else {
                // FutureTask.run catches the runnable's throwable and passes it to setException,
                // so a failure appears afterwards as state ERROR with error set rather than as an
                // exception here.
                super.run();
            }

        } catch (Throwable thrown) {
            // This block only sees throws from the calls around super.run(), such as the cancel
            // flag check or cancel(); it does the same bookkeeping as the normal exit below and
            // then rethrows.
            startTime = android.os.SystemClock.uptimeMillis() - startTime;
            cpuStartTime = android.os.SystemClock.currentThreadTimeMillis() - cpuStartTime;
            // Any state but ERROR or CANCEL ends as COMPLETE; a cancelled task was already
            // released and reported by cancel().
            if (state != TaskState.ERROR && state != TaskState.CANCEL) {
                state = TaskState.COMPLETE;
            }
            switch (state) {
                case COMPLETE:
                    if (tracingEnabled) {
                        TraceRecorder recorder = BitmapUtil.tracer;
                        if (recorder != null) {
                            counterRegistry.release(getCounterHolder());
                            long[] stats = this.state == TaskState.COMPLETE ? new long[]{cpuStartTime, startTime} : new long[]{0, 0};
                            String taskKey = getKey();
                            TraceEvent event = new TraceEvent(taskKey, stats[0], stats[1], owner.getTraceTag());
                            TraceStats taskStats = (TraceStats) recorder.getStats().get(taskKey);
                            if (taskStats == null) {
                                taskStats = new TraceStats(taskKey);
                                recorder.getStats().put(taskKey, taskStats);
                            }
                            taskStats.events.add(event);
                            taskStats.cpuTotal += stats[0];
                            taskStats.wallTotal += stats[1];
                            int size = taskStats.events.size();
                            float sample = event.duration;
                            // Past 5000 samples the running minimum and maximum are left out of the trimmed sum.
                            if (size == 5001) {
                                // Same trimming as on the normal exit path.
                                taskStats.trimmedSum -= taskStats.minDuration + taskStats.maxDuration;
                            }
                            boolean addSample = true;
                            if (taskStats.minDuration > sample) {
                                addSample = size <= 5000;
                                if (!addSample) {
                                    taskStats.trimmedSum += taskStats.minDuration;
                                }
                                taskStats.minDuration = sample;
                            }
                            if (taskStats.maxDuration < sample) {
                                addSample = size <= 5000;
                                if (!addSample) {
                                    taskStats.trimmedSum += taskStats.maxDuration;
                                }
                                taskStats.maxDuration = sample;
                            }
                            if (addSample) {
                                taskStats.trimmedSum += sample;
                            }
                            int trimmed = size <= 5000 ? 0 : 2;
                            taskStats.trimmedAverage = taskStats.trimmedSum / (size - trimmed);
                            taskStats.averageCpu = (long) (taskStats.cpuTotal / size);
                            taskStats.averageWall = (long) (taskStats.wallTotal / size);
                            if (recorder.sampleCount.incrementAndGet() >= 5000L && java.lang.System.currentTimeMillis() - recorder.lastFlushTime >= 600000L) {
                                Scheduler scheduler = Scheduler.instance;
                                IndexedRunnable flushTask = new IndexedRunnable(1, recorder);
                                TrackedFuture flushFuture = (TrackedFuture) new TaskNode(flushTask).then(new MessageDownloadRequest(1, 0L, null)).then(new SchedulerAction(scheduler, 1)).await();
                            }
                        }
                    }
                    logger.onReport(this.getKey(), hash, state, startTime, owner.getTraceTag());
                    break;
                case ERROR:
                    if (tracingEnabled && BitmapUtil.tracer != null) {
                        counterRegistry.release(getCounterHolder());
                    }
                    logger.logThrowable(hash, getKey(), error);
                    break;
            }
            if (error != null) {
                if (error instanceof RuntimeException) {
                    throw (RuntimeException) error;
                }
                if (error instanceof Error) {
                    throw (Error) error;
                }
                throw new Error(error);
            }
            // With no recorded error, the caught throwable itself is rethrown.
            throw thrown;
        }
        // From here on, startTime and cpuStartTime hold elapsed ms for this run.
        startTime = android.os.SystemClock.uptimeMillis() - startTime;
        cpuStartTime = android.os.SystemClock.currentThreadTimeMillis() - cpuStartTime;
        // Any state but ERROR or CANCEL counts as COMPLETE, including the RUNNING state left by a
        // clean run.
        if (state != TaskState.ERROR && state != TaskState.CANCEL) {
            state = TaskState.COMPLETE;
        }
        switch (state) {
            case COMPLETE:
                if (tracingEnabled) {
                    TraceRecorder recorder = BitmapUtil.tracer;
                    if (recorder != null) {
                        // The permit is returned here and in the ERROR case, each time only while
                        // tracing is on; a CANCEL was already released inside cancel().
                        counterRegistry.release(getCounterHolder());
                        // In this case the state is always COMPLETE, so stats holds the measured
                        // cpu and wall pair.
                        long[] stats = this.state == TaskState.COMPLETE ? new long[]{cpuStartTime, startTime} : new long[]{0, 0};
                        String taskKey = getKey();
                        TraceEvent event = new TraceEvent(taskKey, stats[0], stats[1], owner.getTraceTag());
                        // Stats are kept per task key in the recorder's map, created on the first
                        // completion of that key.
                        TraceStats taskStats = (TraceStats) recorder.getStats().get(taskKey);
                        if (taskStats == null) {
                            taskStats = new TraceStats(taskKey);
                            recorder.getStats().put(taskKey, taskStats);
                        }
                        taskStats.events.add(event);
                        taskStats.cpuTotal += stats[0];
                        taskStats.wallTotal += stats[1];
                        // size already counts this run's event, so it is at least 1 and the
                        // averages never divide by zero.
                        int size = taskStats.events.size();
                        float sample = event.duration;
                        // Past 5000 samples the running minimum and maximum are left out of the trimmed sum.
                        if (size == 5001) {
                            // Worked example at size 5001 with min 2, max 40 and sample 1: the sum
                            // first loses 2 + 40. The sample then falls below min, so the old min
                            // 2 goes back in and 1 becomes the new min without being added. The
                            // sum now holds every sample except 1 and 40, and the average divides
                            // by 4999.
                            taskStats.trimmedSum -= taskStats.minDuration + taskStats.maxDuration;
                        }
                        boolean addSample = true;
                        if (taskStats.minDuration > sample) {
                            // Up to 5000 samples, a new extreme is still added to the sum; past
                            // that, it replaces the old extreme, which goes back into the sum
                            // instead.
                            addSample = size <= 5000;
                            if (!addSample) {
                                taskStats.trimmedSum += taskStats.minDuration;
                            }
                            taskStats.minDuration = sample;
                        }
                        if (taskStats.maxDuration < sample) {
                            addSample = size <= 5000;
                            if (!addSample) {
                                taskStats.trimmedSum += taskStats.maxDuration;
                            }
                            taskStats.maxDuration = sample;
                        }
                        if (addSample) {
                            taskStats.trimmedSum += sample;
                        }
                        int trimmed = size <= 5000 ? 0 : 2;
                        // Past 5000 samples, the divisor leaves out the two excluded extremes.
                        taskStats.trimmedAverage = taskStats.trimmedSum / (size - trimmed);
                        // Averages of the running totals over all samples, extremes included,
                        // truncated to long.
                        taskStats.averageCpu = (long) (taskStats.cpuTotal / size);
                        taskStats.averageWall = (long) (taskStats.wallTotal / size);
                        // Once the recorder has counted 5000 samples and at least 600000 ms (ten
                        // minutes) have passed since lastFlushTime, a TaskNode chain starting with
                        // an IndexedRunnable over the recorder is built and its await() is called
                        // here.
                        if (recorder.sampleCount.incrementAndGet() >= 5000L && java.lang.System.currentTimeMillis() - recorder.lastFlushTime >= 600000L) {
                            Scheduler scheduler = Scheduler.instance;
                            IndexedRunnable flushTask = new IndexedRunnable(1, recorder);
                            TrackedFuture flushFuture = (TrackedFuture) new TaskNode(flushTask).then(new MessageDownloadRequest(1, 0L, null)).then(new SchedulerAction(scheduler, 1)).await();
                        }
                    }
                }
                // Reports COMPLETE with the elapsed wall ms.
                logger.onReport(this.getKey(), hash, state, startTime, owner.getTraceTag());
                break;
            case ERROR:
                if (tracingEnabled && BitmapUtil.tracer != null) {
                    counterRegistry.release(getCounterHolder());
                }
                // Logs the failure with the throwable stored by setException.
                logger.logThrowable(hash, getKey(), error);
                break;
        }
        // The error is thrown again to run()'s caller even though the future also holds it:
        // unchecked ones as they are, checked ones wrapped in an Error.
        if (error != null) {
            if (error instanceof RuntimeException) {
                throw (RuntimeException) error;
            }
            if (error instanceof Error) {
                throw (Error) error;
            }
            throw new Error(error);
        }
    }

    @Override
    public final void setException(Throwable t) {
        // FutureTask.run calls this when the runnable throws; it sets ERROR and error, which run()
        // then reads to release, log and rethrow.
        super.setException(t);
        this.state = TaskState.ERROR;
        this.error = t;
    }
}

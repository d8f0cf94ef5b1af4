package ownership;

import java.util.concurrent.atomic.AtomicBoolean;

import app.tasks.ScheduledTask;

/**
 * The executor that queued a ScheduledTask: it requeues a task that has to wait for a permit, is
 * told of cancellations, names itself in the trace, and can stop all of its tasks at once.
 */
public abstract class TaskOwner {
    /** Set to stop every task of this owner that has not started yet. */
    public final AtomicBoolean cancelFlag = new AtomicBoolean();

    /** The task has a new trigger time (task.scheduledTime) and must be queued again. */
    public abstract void onScheduled(ScheduledTask task);

    public abstract void onCancelled(ScheduledTask task);

    public abstract String getTraceTag();
}

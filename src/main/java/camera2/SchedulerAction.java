package camera2;

import app.tasks.ScheduledTask;
import task.TaskFactory;

/**
 * The last step of a task chain: kind 1 hands the task built by the step before to the scheduler
 * and yields it (as the chain's future). Other kinds yield the task unsubmitted.
 */
public final class SchedulerAction implements TaskFactory {
    public final Scheduler scheduler;
    public final int kind;

    public SchedulerAction(Scheduler scheduler, int kind) {
        this.scheduler = scheduler;
        this.kind = kind;
    }

    @Override
    public ScheduledTask createTask(Object value) {
        ScheduledTask task = (ScheduledTask) value;
        if (kind == 1) {
            return scheduler.submit(task);
        }
        return task;
    }
}

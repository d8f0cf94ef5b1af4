/*
 * Base runnable for scheduler tasks, holding a mutable submission time and task context set by the
 * constructor.
 */
package task.scheduler;

public abstract class SchedulerTask implements Runnable {
    public long submissionTime;
    public tasks.TaskContext taskContext;

    public SchedulerTask(long submissionTime, tasks.TaskContext taskContext) {
        this.submissionTime = submissionTime;
        this.taskContext = taskContext;
    }
}

/*
 * Scheduler task that wraps a plain Runnable together with its submission time and task context.
 */
package task.scheduler;

import d3.CoroutineLauncher;

public final class RunnableTask extends SchedulerTask {
    public final Runnable block;

    @Override // java.lang.Runnable
    public final void run() {
        try {
            // run hands straight to the wrapped block, and the finally step reads taskContext
            // whether or not the block throws.
            this.block.run();
        } finally {
            tasks.TaskContext taskContext = this.taskContext;
            taskContext.getClass();
        }
    }

    @Override // java.lang.Object
    public final String toString() {
        Runnable runnable = this.block;
        StringBuilder sb = new StringBuilder("Task[");
        // Output looks like Task[SimpleName@address, submissionTime, taskContext], with the
        // address part coming from CoroutineLauncher.hexAddress.
        sb.append(runnable.getClass().getSimpleName() + '@' + CoroutineLauncher.hexAddress(runnable));
        sb.append(", ");
        sb.append(this.submissionTime);
        sb.append(", ");
        sb.append(this.taskContext);
        sb.append(']');
        return sb.toString();
    }

    public RunnableTask(Runnable runnable, long submissionTime, tasks.TaskContext taskContext) {
        super(submissionTime, taskContext);
        this.block = runnable;
    }
}

package messaging;

import app.tasks.ScheduledTask;

/**
 * A message waiting in the Scheduler's queue as a MessageMatcher sees it: the queued task and the
 * runnable it will run (unwrapped from any key it is counted under).
 */
public final class Message2 {
    public final ScheduledTask task;
    public final Runnable runnable;

    public Message2(ScheduledTask task, Runnable runnable) {
        this.task = task;
        this.runnable = runnable;
    }
}

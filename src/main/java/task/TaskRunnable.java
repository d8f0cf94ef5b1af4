/*
 * Runs one step of a TaskNode chain. It passes the node's value to the factory, stores the created
 * task as the next node's value, and then either wakes waiters on the next node or runs the next
 * step straight away. Finally it wakes this node's waiters and unlinks the node. On any Throwable
 * it first wakes every waiter along the chain, unlinks, and rethrows.
 */
package task;

import app.tasks.Keyed;

public final class TaskRunnable implements Keyed, Runnable {
    public final TaskNode taskNode;
    public final TaskFactory factory;

    public TaskRunnable(TaskNode taskNode, TaskFactory factory) {
        this.taskNode = taskNode;
        this.factory = factory;
    }

    @Override
    public final String getKey() {
        // The key is the factory's toString, so factories with equal strings share a key.
        return factory.toString();
    }

    @Override
    public final void run() {
        try {
            // Precondition: taskNode.next must already be set, as TaskNode.then does before
            // creating this runnable.
            this.taskNode.next.value = factory.createTask(this.taskNode.value);

            // 如果后面还有任务,则继续执行
            TaskNode next = taskNode.next;
            TaskFactory nextFactory = taskNode.next.factory;
            if (nextFactory == null) {
                next.notifyWaiters();
            } else {
                TaskRunnable taskRunnable = new TaskRunnable(next, nextFactory);
                // If createTask returned null, the next step is not run here and its waiters stay
                // asleep.
                if (next.value != null) {
                    taskRunnable.run();
                }
            }
        } catch (Throwable e) {
            // 出错时唤醒整条链上的等待者后再抛出
            for (TaskNode node = taskNode; node != null; node = node.next) {
                node.notifyWaiters();
            }
            // Waiters woken on error see whatever value their node held, possibly null.
            taskNode.next = null;
            taskNode.factory = null;
            throw e;
        }
        taskNode.notifyWaiters();
        // Clearing next and factory unlinks the finished node from the chain.
        taskNode.next = null;
        taskNode.factory = null;
    }

}

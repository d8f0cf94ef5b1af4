/*
 * Lock-free ring buffer of scheduler tasks: producers store with offer, consumers take tasks in
 * order with poll, and pollAt removes a task from a given slot without moving the consumer index.
 * Both indices only grow and are masked to a slot, and their difference is the number of slots in
 * use. blockingTasksInBuffer counts stored tasks whose taskMode is 1; offer raises it, and
 * whichever of poll or pollAt removes such a task lowers it.
 */
package task.scheduler;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class WorkQueue {
    /**
     * Field updaters give atomic access to the volatile fields below without wrapping each one in
     * its own atomic object.
     */
    public static final AtomicReferenceFieldUpdater lastScheduledTaskUpdater = AtomicReferenceFieldUpdater.newUpdater(WorkQueue.class, Object.class, "lastScheduledTask");
    public static final AtomicIntegerFieldUpdater producerIndexUpdater = AtomicIntegerFieldUpdater.newUpdater(WorkQueue.class, "producerIndex");
    public static final AtomicIntegerFieldUpdater consumerIndexUpdater = AtomicIntegerFieldUpdater.newUpdater(WorkQueue.class, "consumerIndex");
    public static final AtomicIntegerFieldUpdater blockingTasksInBufferUpdater = AtomicIntegerFieldUpdater.newUpdater(WorkQueue.class, "blockingTasksInBuffer");
    private volatile int blockingTasksInBuffer;
    private volatile int consumerIndex;
    private volatile Object lastScheduledTask;
    private volatile int producerIndex;

    // Ring buffer of 128 slots; indices are masked with 0x7f
    public final AtomicReferenceArray buffer = new AtomicReferenceArray(128);

    // Returns the task back when the buffer is full, null once it has been stored
    public final SchedulerTask offer(SchedulerTask task) {
        AtomicIntegerFieldUpdater producer = producerIndexUpdater;
        // Because the indices only grow, their difference counts the stored or claimed-but-unread
        // slots; e.g. producer 200 and consumer 73 give 127, so the task is handed back.
        int size = producer.get(this) - consumerIndexUpdater.get(this);
        if (size == 127) {
            return task;
        }
        if (task.taskContext.taskMode == 1) {
            // The counter rises before the slot is filled, so for a moment it can count a task
            // that no consumer can see yet.
            blockingTasksInBufferUpdater.incrementAndGet(this);
        }
        // For example, producer index 130 maps to slot 2.
        int index = producer.get(this) & 0x7f;
        while (true) {
            AtomicReferenceArray slots = this.buffer;

            // The target slot can still hold a task that a consumer has claimed by moving
            // consumerIndex but not yet cleared, so this spins until that slot empties.
            if (slots.get(index) != null) {
                Thread.yield();
            } else {
                // The task is stored before producerIndex advances, so a consumer that sees the
                // new index finds the slot filled unless pollAt has already taken it.
                slots.lazySet(index, task);
                producer.incrementAndGet(this);
                return null;
            }
        }
    }

    public final SchedulerTask poll() {
        while (true) {
            AtomicIntegerFieldUpdater consumer = consumerIndexUpdater;
            int current = consumer.get(this);
            int produced = producerIndexUpdater.get(this);
            int blocking = 0;
            // Equal indices mean nothing is left to take.
            if (current - produced == 0) {
                return null;
            }
            int index = current & 0x7f;
            // The compare-and-set claims this slot for one consumer, and a loser loops again with
            // fresh indices.
            if (consumer.compareAndSet(this, current, current + 1)) {
                AtomicReferenceArray slots = this.buffer;
                SchedulerTask task = (SchedulerTask) slots.getAndSet(index, null);
                // pollAt clears slots without advancing consumerIndex, so a claimed slot can
                // already be empty; it is skipped and the loop tries the next one.
                if (task == null) {
                    continue;
                } else {
                    if (task.taskContext.taskMode == 1) {
                        blocking = 1;

                    }
                    if (blocking != 0) {
                        blockingTasksInBufferUpdater.decrementAndGet(this);
                    }
                    return task;
                }
            }
        }
    }

    /**
     * Takes the task at the given index only when its taskMode-1 status matches blockingOnly; an
     * empty slot or a task of the other kind yields null.
     */
    public final SchedulerTask pollAt(int index, boolean blockingOnly) {
        int slot = index & 0x7f;
        AtomicReferenceArray slots = this.buffer;
        SchedulerTask task = (SchedulerTask) slots.get(slot);
        if (task != null) {
            int blocking = 0;
            if ((task.taskContext.taskMode == 1) == blockingOnly) {
                do {
                    // Only one of several competing takers can win this swap, and the loop stops
                    // as soon as the slot no longer holds this task.
                    if (slots.compareAndSet(slot, task, null)) {
                        // A task that matches blockingOnly true has taskMode 1, so only that case
                        // lowers the blocking counter.
                        if (blockingOnly) {
                            blocking = 1;
                        }
                        if (blocking != 0) {
                            blockingTasksInBufferUpdater.decrementAndGet(this);
                        }
                        return task;
                    }
                } while (slots.get(slot) == task);
            }
        }
        return null;
    }
}

/*
 * FIFO queue of PendingPost entries linked through their next field, with every method
 * synchronized on the queue. enqueue wakes any waiting thread, dequeue returns null when the queue
 * is empty, and awaitDequeue waits up to one second for an entry before dequeuing.
 */
package app.support;

import app.event.PendingPost;

public final class LinkedQueue {
    public Object head;
    public Object tail;

    public LinkedQueue() {
    }

    public final synchronized void enqueue(PendingPost post) {
        PendingPost queue = (PendingPost) tail;
        if (queue != null) {
            queue.next = post;
            tail = post;
        } else if (head == null) {
            head = post;
            tail = post;
        } else {
            // Reaching here means head is set but tail is null, so the links are inconsistent.
            throw new IllegalStateException("Head present, but no tail");
        }
        notifyAll();
    }

    public final synchronized PendingPost dequeue() {
        PendingPost queue = (PendingPost) head;

        if (queue != null) {
            head = queue.next;
            if (head == null) {
                tail = null;
            }
        }
        return queue;
    }

    public final synchronized PendingPost awaitDequeue() throws InterruptedException {
        if (head == null) {
            // A single timed wait means this can still return null after one second, or earlier on
            // a spurious wakeup.
            wait(1000);
        }
        return dequeue();
    }
}

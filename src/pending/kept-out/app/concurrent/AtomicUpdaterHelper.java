/*
 * Performs the field updates of a future's state and its wait nodes through five caller-supplied
 * AtomicReferenceFieldUpdater instances. The updaters cover a node's thread and next fields and a
 * state's head, waiters and result fields. Node writes use lazySet, an ordered write without a
 * full fence. Each compare method retries compareAndSet while the field still reads the expected
 * value, and returns false once another thread has stored something else.
 */
package app.concurrent;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import app.util.AppHelpers;

public final class AtomicUpdaterHelper extends AppHelpers {
    public final AtomicReferenceFieldUpdater headUpdater;
    public final AtomicReferenceFieldUpdater nextUpdater;
    public final AtomicReferenceFieldUpdater resultUpdater;
    public final AtomicReferenceFieldUpdater threadUpdater;
    public final AtomicReferenceFieldUpdater waiterUpdater;

    /**
     * Argument order is thread, next, head, waiter, result, which differs from the field
     * declaration order.
     */
    public AtomicUpdaterHelper(AtomicReferenceFieldUpdater threadUpdater, AtomicReferenceFieldUpdater nextUpdater, AtomicReferenceFieldUpdater headUpdater, AtomicReferenceFieldUpdater waiterUpdater, AtomicReferenceFieldUpdater resultUpdater) {
        this.threadUpdater = threadUpdater;
        this.nextUpdater = nextUpdater;
        this.headUpdater = headUpdater;
        this.waiterUpdater = waiterUpdater;
        this.resultUpdater = resultUpdater;
    }

    @Override
    public final void onFrameChange(WaitNode frame, WaitNode newNext) {
        this.nextUpdater.lazySet(frame, newNext);
    }

    @Override
    public final void onSetOwner(WaitNode frame, Thread newOwner) {
        this.threadUpdater.lazySet(frame, newOwner);
    }

    @Override
    public final boolean tryAcquire(FutureState state, ListenerEntry current) {
        ListenerEntry closed = ListenerEntry.CLOSED;
        AtomicReferenceFieldUpdater updater;
        do {
            updater = this.waiterUpdater;
            // On success the state's waiter field holds the CLOSED marker in place of current.
            if (updater.compareAndSet(state, current, closed)) {
                return true;
            }
        } while (updater.get(state) == current);
        return false;
    }

    @Override
    public final boolean tryUpdate(FutureState state, Object current, Object update) {
        AtomicReferenceFieldUpdater updater;
        do {
            updater = this.resultUpdater;
            if (updater.compareAndSet(state, current, update)) {
                return true;
            }
        } while (updater.get(state) == current);
        return false;
    }

    @Override
    public final boolean compareAndSwapNode(FutureState state, WaitNode head, WaitNode waitNode) {
        AtomicReferenceFieldUpdater updater;
        do {
            updater = this.headUpdater;
            // Installs waitNode as the new head only if head is still the current one.
            if (updater.compareAndSet(state, head, waitNode)) {
                return true;
            }
        } while (updater.get(state) == head);
        return false;
    }
}

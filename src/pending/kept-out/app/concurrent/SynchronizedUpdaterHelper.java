/*
 * Performs the same state and node updates as AtomicUpdaterHelper, with plain field access in
 * place of field updaters. Checks and writes on a FutureState happen inside a lock on that state.
 */
package app.concurrent;

import app.util.AppHelpers;

public final class SynchronizedUpdaterHelper extends AppHelpers {
    @Override
    public final void onFrameChange(WaitNode frame, WaitNode newNext) {
        // Written directly; next and thread are volatile in WaitNode, so other threads see the
        // write.
        frame.next = newNext;
    }

    @Override
    public final void onSetOwner(WaitNode frame, Thread newOwner) {
        frame.thread = newOwner;
    }

    @Override
    public final boolean tryAcquire(FutureState state, ListenerEntry current) {
        ListenerEntry closed = ListenerEntry.CLOSED;

        // Check and write share one block, so no other thread locking this state can change
        // waiters between them; a mismatch returns false without retrying.
        synchronized (state) {
            if (state.waiters != current) {
                return false;
            }
            state.waiters = closed;
        }
        return true;
    }

    @Override
    public final boolean tryUpdate(FutureState state, Object current, Object update) {
        synchronized (state) {
            if (state.result != current) {
                return false;
            }
            state.result = update;
        }
        return true;
    }

    @Override
    public final boolean compareAndSwapNode(FutureState state, WaitNode head, WaitNode waitNode) {
        synchronized (state) {
            if (state.head != head) {
                return false;
            }
            state.head = waitNode;
        }
        return true;
    }
}

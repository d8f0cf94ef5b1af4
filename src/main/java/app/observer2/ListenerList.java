/*
 * Composite listener that forwards each event to every registered listener in list order.
 * addListener skips listeners already present (compared by equals) and calls onAdded before
 * adding. The list is not created here, and while it is null, dispatching and adding both do
 * nothing.
 */
package app.observer2;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 一组处理一类事件的监听者, 事件分发给其中每个监听者.
 */
public final class ListenerList implements Listener {
    public CopyOnWriteArrayList listeners;

    @Override public final void onAdded() {}

    @Override
    public final void onEvent(final int type,
                              final int priority,
                              final int eventId,
                              final String source,
                              final Object args) {
        final CopyOnWriteArrayList list = this.listeners;
        if (list != null) {
            // Iteration runs over a copy-on-write snapshot, so listeners added during dispatch
            // miss the current event.
            for (Object listener : list) {
                if (listener != null) {
                    ((Listener) listener).onEvent(type, priority, eventId, source, args);
                }
            }
        }
    }

    public final void addListener(final Listener listener) {
        final CopyOnWriteArrayList list = this.listeners;
        if (list == null) {
            return;
        }
        if (!list.contains(listener)) {
            listener.onAdded();
            list.add(listener);
        }
    }
}

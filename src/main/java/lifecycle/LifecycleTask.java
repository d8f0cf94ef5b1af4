/*
 * Pairs a LifecycleHolder built around a Lifecycle with an IndexedAction; create builds that
 * action from the fixed code 21 and the event at which to dispatch.
 */
package lifecycle;

import androidx.lifecycle.Lifecycle;


import action.IndexedAction;

import holder.LifecycleHolder;

public final class LifecycleTask {

    public static LifecycleTask create(final Lifecycle lifecycle, final Lifecycle.Event dispatchWhen) {
        return new LifecycleTask(lifecycle, new IndexedAction(21, dispatchWhen));
    }

    public final IndexedAction action;
    public final LifecycleHolder helper;

    public LifecycleTask(final Lifecycle owner, final IndexedAction action) {
        helper = new LifecycleHolder(owner);
        this.action = action;
    }
}

/*
 * Extends android.database.Observable to report whether any observers are registered and to notify
 * them. Each entry in the inherited mObservers list is treated as an ObserverEntry. Each notify
 * method starts from the last registered entry and calls dispatch on that entry's target.
 */
package app.observer;

import android.database.Observable;

import adapter.ObserverEntry;

public final class ObserverHub
extends Observable {
    /**
     * XOR with true negates isEmpty, so this returns true only while at least one observer is
     * registered.
     */
    public final boolean hasObservers() {
        return true ^ this.mObservers.isEmpty();
    }

    public final void notifyChanged() {
        // Starts at the most recently registered observer; with none registered the index is -1
        // and nothing is dispatched.
        int n = this.mObservers.size() - 1;
        while (n >= 0) {
            ((ObserverEntry)this.mObservers.get(n)).target.dispatch();
            throw null;
        }
    }

    public final void notifyItemMoved() {
        // Only the last registered entry is examined; an empty list gives -1, so the method
        // returns without dispatching.
        int i = this.mObservers.size() - 1;
        if (i >= 0) {
            ((ObserverEntry)this.mObservers.get(i)).target.dispatch();
            throw null;
        }
    }

    public final void notifyItemRangeChanged() {
        int i = this.mObservers.size() - 1;
        if (i >= 0) {
            ((ObserverEntry)this.mObservers.get(i)).target.dispatch();
            throw null;
        }
    }

    public final void notifyItemRangeInserted() {
        int i = this.mObservers.size() - 1;
        if (i >= 0) {
            ((ObserverEntry)this.mObservers.get(i)).target.dispatch();
            throw null;
        }
    }

    public final void notifyItemRangeRemoved() {
        int i = this.mObservers.size() - 1;
        if (i >= 0) {
            ((ObserverEntry)this.mObservers.get(i)).target.dispatch();
            throw null;
        }
    }
}

/*
 * Subclass of g1 that carries one object, set once at construction and never reassigned, in
 * payload.
 */
package app.observer;

import androidx.recyclerview.widget.g1;

public final class HolderWrapper
extends g1 {
    public final Object payload;

    public HolderWrapper(Object object) {
        this.payload = object;
    }
}

/*
 * Size-bounded cache whose behaviour depends on kind, fixed by the constructor. The long
 * constructor sets kind 0: an item weighs its getSize(), or 1 when null, and b hands a non-null
 * resource to the listener's e.a(resource, true) when a listener is set. The q_2 constructor sets
 * kind 1 with a limit of 500: every item weighs 1 and b offers the key back to the shared x.b
 * deque.
 */
package app.cache2;

import Q1.j;
import Q1.z_2;

import h5.i_2;

import java.util.ArrayDeque;

import app.dialog.q_2;

import app.network.x;

public final class ResourceLruCache extends i_2 {
    public final int kind;
    public Object listener;

    public ResourceLruCache(q_2 screenDensity) {
        super(500L);
        this.kind = 1;
        this.listener = screenDensity;
    }

    @Override
    public final int a(Object item) {
        if (this.kind != 0) {
            return 1;
        }
        j resource = (j) item;
        if (resource != null) {
            return resource.getSize();
        }
        return 1;
    }

    @Override
    public final void b(Object key, Object value) {
        if (this.kind != 0) {
            x pooledKey = (x) key;
            // A null key throws NullPointerException here, before anything is pooled.
            pooledKey.getClass();
            ArrayDeque arrayDeque = x.b;
            // Locks the shared deque itself, so this offer is serialized with any other code that
            // locks x.b.
            synchronized (arrayDeque) {
                arrayDeque.offer(pooledKey);
            }
            return;
        }
        t0.e_2 resourceKey = (t0.e_2) key;
        j resource = (j) value;
        HttpSource removedListener = (HttpSource) this.listener;
        if (removedListener != null && resource != null) {
            ((z_2) removedListener).e.a(resource, true);
        }
    }

    public ResourceLruCache(long size) {
        super(size);
        this.kind = 0;
    }
}

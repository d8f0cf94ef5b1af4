/*
 * Wraps an ArrayDeque used as a pool; argument 1 gives initial capacity 0, any other value the
 * default capacity.
 */
package app.cache2;

import h5.m_2;

import java.util.ArrayDeque;

public final class ArrayDequePool {
    public final ArrayDeque pool;

    public ArrayDequePool(int i) {
        if (i != 1) {
            this.pool = new ArrayDeque();
        } else {
            char[] chars = m_2.a;
            this.pool = new ArrayDeque(0);
        }
    }
}

/*
 * Wraps an object as a key whose equality and hash are those of the wrapped value. Instances are
 * reused from a shared deque when one is available.
 */
package app.network;

import java.util.ArrayDeque;

import app.text.CharTables;

public final class PooledKey {
    public static final ArrayDeque pool;
    public Object value;

    static {
        char[] cArr = CharTables.chars;
        pool = new ArrayDeque(0);
    }

    public static PooledKey obtain(Object obj) {
        ArrayDeque arrayDeque = pool;
        PooledKey pooledKey;
        // Polling is synchronized on the deque, so concurrent callers never get the same instance.
        // When the deque is empty, a new key is created.
        synchronized (arrayDeque) {
            pooledKey = (PooledKey) arrayDeque.poll();
        }
        if (pooledKey == null) {
            pooledKey = new PooledKey();
        }
        // The value is overwritten, so a reused instance carries no earlier value.
        pooledKey.value = obj;
        return pooledKey;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (!(obj instanceof PooledKey)) {
            return false;
        }
        PooledKey pooledKey = (PooledKey) obj;
        pooledKey.getClass();
        return this.value.equals(pooledKey.value);
    }

    @Override // java.lang.Object
    public int hashCode() {
        return this.value.hashCode();
    }
}

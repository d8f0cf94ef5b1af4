/*
 * Holds one static SparseArray cache, sized initially for four entries.
 */
package app.span;

import android.util.SparseArray;

public abstract class SpanCache {

    public static final SparseArray cache = new SparseArray(4);
}

/*
 * Raw Comparator over plain Objects whose compare hands both arguments, first and then second, to
 * a_2.A.
 */
package app.observer;

import androidx.compose.runtime.changelist.a_2;

import java.util.Comparator;

public final class ObjectComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        a_2.A(first);
        a_2.A(second);
        throw null;
    }
}
